/*
 * Lists all events in a RecyclerView using the home screen's event cards. It makes two chained
 * Retrofit calls: the tax data first, then the events. Both results go to TopEventsAdapter. The
 * progress bar stays up until the events arrive or either call fails. Any failure, including an
 * empty HTTP body, ends in one shared "no internet" snackbar.
 */
package ug.ulogic.shopmart.events;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.events.EventList.EventResponse;
import ug.ulogic.shopmart.events.EventList.EvntResponses;
import ug.ulogic.shopmart.home.TopEventsAdapter;
import ug.ulogic.shopmart.home.topEvents.Menu;
import ug.ulogic.shopmart.shopping.productListResponse.ListResponse;
import ug.ulogic.shopmart.shopping.productListResponse.TData;
import ug.ulogic.shopmart.shopping.productListResponse.TaxResponse;

/**
 * All events, listed with the home screen's event cards. Tapping one opens its EventDetail. The
 * tax and currency come first, as TopEventsAdapter reads them.
 */
public class Events extends Fragment {

    RecyclerView eventList;
    ProgressBar prgLoading;
    CoordinatorLayout cord;
    /**
     * Built once per view and shared by both calls, so both use Constant.BaseUrl and Gson
     * conversion.
     */
    Retrofit retrofit;
    /**
     * Tax rows from the first call. They must be set before fetchEvents builds the adapter.
     */
    private List<TData> data2;
    private List<Menu> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tit1)).setText("Events");
        ((TextView) toolbar.findViewById(R.id.tit2)).setText("");
        cord = view.findViewById(R.id.coord);
        prgLoading = view.findViewById(R.id.prgLoading);
        eventList = view.findViewById(R.id.eventList);
        // Recreated with the view; going back to this screen builds a new client and fetches
        // again.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl).addConverterFactory(GsonConverterFactory
                        .create()).build();
        // Starts the chain. The events are requested only from inside the tax callback.
        fetchTaxData();
        return view;
    }

    public void fetchTaxData() {
        // Shown here and hidden only in fetchEvents' success path or in showFailure.
        prgLoading.setVisibility(View.VISIBLE);
        Call<TaxResponse> call = retrofit.create(ListResponse.class).getTax(Constant.AccessKey);
        call.enqueue(new Callback<TaxResponse>() {
            @Override
            public void onResponse(Call<TaxResponse> call, Response<TaxResponse> response) {
                // Retrofit leaves the body null for error codes or an empty reply. Routing it to
                // onFailure gives one failure path; for a 500 the exception reads "HTTP 500".
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Copies the list into a new ArrayList, so this screen works on a list of its own.
                data2 = new ArrayList<>(response.body().getData());
                // Called only after data2 is set, which guarantees the adapter never receives null
                // tax data.
                fetchEvents();
            }

            @Override
            public void onFailure(Call<TaxResponse> call, Throwable t) {
                showFailure();
            }
        });
    }

    public void fetchEvents() {
        Call<EventResponse> call = retrofit.create(EvntResponses.class).getEvents(Constant.AccessKey);
        call.enqueue(new Callback<EventResponse>() {
            @Override
            public void onResponse(Call<EventResponse> call, Response<EventResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Hidden before the result is checked, so both the list and the "No Events"
                // message leave no spinner.
                prgLoading.setVisibility(View.GONE);
                data = new ArrayList<>(response.body().getResult());
                // An empty result leaves the list without an adapter and shows a snackbar instead.
                if (data.size() > 0) {
                    eventList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    eventList.setAdapter(new TopEventsAdapter(data, data2));
                } else {
                    Snackbar.make(cord, "No Events", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<EventResponse> call, Throwable t) {
                showFailure();
            }
        });
    }

    /**
     * Shared by both calls and both failure kinds, network errors and empty bodies alike.
     */
    void showFailure() {
        prgLoading.setVisibility(View.GONE);
        Snackbar.make(cord, R.string.no_internet, Snackbar.LENGTH_LONG).show();
    }
}
