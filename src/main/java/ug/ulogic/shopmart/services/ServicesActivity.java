/*
 * Fragment that lists the services of one category. newInstance stores the category id and name as
 * arguments, onCreate reads them back, and onCreateView puts the name in the host toolbar and
 * starts fetchData. fetchData calls getDetail with the access key and category id, then shows the
 * results in a two-column staggered grid through ServicesActivityAdapter. An empty result, a null
 * body or a network failure shows a snackbar instead. Pulling to refresh runs fetchData again, and
 * each completion path stops the refresh spinner.
 */
package ug.ulogic.shopmart.services;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.services.catResponse.ServResponses;
import ug.ulogic.shopmart.services.servicesResponse.Response;
import ug.ulogic.shopmart.services.servicesResponse.ServicesResponse;

public class ServicesActivity extends Fragment
{
    RecyclerView listMenu;
    private List<Response> data;
    SwipeRefreshLayout swipeRefreshLayout;
    Snackbar snackbar;
    CoordinatorLayout cord;
    ProgressBar prgLoading;
    Retrofit retrofit = null;
    ServicesActivityAdapter mla;
    String cat_id;
    String cat_name;

    public ServicesActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are missing only when the constructor is used directly instead of newInstance;
        // cat_id and cat_name then stay null and go into the request and title as null.
        if (getArguments() != null) {
            cat_id = getArguments().getString("id");
            cat_name = getArguments().getString("name");
        }
    }

    /**
     * The "id" and "name" keys must match the ones onCreate reads back.
     */
    public static ServicesActivity newInstance(String cat_id, String name) {
        ServicesActivity fragment = new ServicesActivity();
        Bundle args = new Bundle();
        args.putString("id", cat_id);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View  view  =  inflater.inflate(R.layout.activity_services, container, false);
        // The toolbar belongs to the host activity, so its layout must provide R.id.toolbar with
        // tit1 and tit2 children; the second title is blanked on this screen.
        Toolbar toolbar       = getActivity().findViewById(R.id.toolbar);
        final TextView mTitle = toolbar.findViewById(R.id.tit1);
        final TextView mTitle2 = toolbar.findViewById(R.id.tit2);
        mTitle.setText(cat_name);
        mTitle2.setText("");
        cord = view.findViewById(R.id.coord);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh2);
        prgLoading   =  view.findViewById(R.id.prgLoading);
        listMenu     =   view.findViewById(R.id.listMenus);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        fetchData();
                    }
                }
        );
        // Loads once when the view is created, without waiting for a pull-to-refresh.
        fetchData();

        return view;
    }

    public void fetchData()
    {
        prgLoading.setVisibility(View.VISIBLE);
        // A new Retrofit client is built on every call, so each refresh repeats this setup.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServResponses request =
                retrofit.create(ServResponses.class);
        Call<ServicesResponse> call = request.getDetail(Constant.AccessKey, cat_id);
        call.enqueue(new Callback<ServicesResponse>()
        {
            @Override
            public void onResponse(Call<ServicesResponse> call, retrofit2.Response<ServicesResponse> response) {
                // Retrofit gives a null body for non-success responses; routing it into onFailure
                // as "HTTP <code>" reuses the path that hides the progress bar, shows the snackbar
                // and stops the spinner.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                prgLoading.setVisibility(View.GONE);
                ServicesResponse jsonResponse = response.body();
                // Copies the response list, so the adapter gets its own list rather than the
                // parsed response's.
                data = new ArrayList<>(jsonResponse.getResponse());
                if (data.size() > 0) {
                    listMenu.setVisibility(View.VISIBLE);
                    // Two columns scrolling vertically; staggered spans let cards of different
                    // heights pack without aligned rows.
                    StaggeredGridLayoutManager myLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

                    listMenu.setLayoutManager(myLayout);
                    // A fresh adapter and layout manager are set on each successful fetch,
                    // replacing whatever a previous refresh showed.
                    mla = new ServicesActivityAdapter(data);
                    listMenu.setAdapter(mla);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    snackbar = Snackbar.make(cord, "No Services", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ServicesResponse> call, Throwable t) {
                prgLoading.setVisibility(View.GONE);
                snackbar = Snackbar.make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                snackbar.show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroy(){
        // Detaches the adapter from the RecyclerView before the fragment is destroyed.
        listMenu.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }
}
