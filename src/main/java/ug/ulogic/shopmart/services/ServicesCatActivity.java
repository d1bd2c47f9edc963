/*
 * Fragment that shows the top-level service categories in a two-column grid. onCreateView sets the
 * toolbar title to "Services", finds its views and calls parseJSONData. That method starts an
 * asynchronous getCats request with the access key and returns at once. When the list arrives,
 * onResponse hands it to a ServiceCategoryAdapter, whose taps open each category's services. A
 * null body or network failure hides the progress bar and shows a no-internet snackbar. There is
 * no pull-to-refresh, so the request runs again only when the view is recreated.
 */
package ug.ulogic.shopmart.services;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.services.catResponse.CatResponse;
import ug.ulogic.shopmart.services.catResponse.Response;
import ug.ulogic.shopmart.services.catResponse.ServResponses;

public class ServicesCatActivity extends Fragment
{
    RecyclerView listCategory;
    private List<Response> data;
    CoordinatorLayout cord;

    public static Menu sMenu;
    Snackbar snackbar;
    ProgressBar prgLoading;
    Retrofit retrofit = null;
    ServiceCategoryAdapter cla;
    public ServicesCatActivity() {
    }

    /**
     * Takes no arguments, because the category list needs no input beyond the access key.
     */
    public static ServicesCatActivity newInstance() {
        return new ServicesCatActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View  view  =  inflater.inflate(R.layout.fragment_services, container, false);
        Toolbar toolbar       = getActivity().findViewById(R.id.toolbar);
        final TextView mTitle = toolbar.findViewById(R.id.tit1);
        final TextView mTitle2 = toolbar.findViewById(R.id.tit2);
        mTitle.setText("Services");
        mTitle2.setText("");
        prgLoading   =  view.findViewById(R.id.prgLoading);
        listCategory =   view.findViewById(R.id.svcCategory);
        cord =  view.findViewById(R.id.coord);
        // Whatever this returns is replaced later, when onResponse assigns the downloaded list to
        // data itself.
        data = parseJSONData();
        return view;
    }

    public List<Response> parseJSONData()
    {
        // The progress bar stays visible until one of the two callbacks hides it.
        prgLoading.setVisibility(View.VISIBLE);
        retrofit = new Retrofit.Builder().baseUrl(Constant.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ServResponses request = retrofit.create(ServResponses.class);
        Call<CatResponse> call = request.getCats(Constant.AccessKey);
        call.enqueue(new Callback<CatResponse>()
        {
            @Override
            public void onResponse(Call<CatResponse> call, retrofit2.Response<CatResponse> response) {
                // Same null-body handling as the services list: the HTTP code is wrapped as an
                // IOException and sent down the failure path.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                CatResponse jsonResponse = response.body();
                // The response list is used as is, not copied, so the adapter shares the parsed
                // list.
                data = jsonResponse.getResponse();
                // A plain grid of two equal columns, so category tiles line up in rows.
                GridLayoutManager myLayout = new GridLayoutManager(getActivity(), 2);
                // The host activity is passed so the adapter can build its icon drawables from the
                // application context.
                cla = new ServiceCategoryAdapter(data, getActivity());
                listCategory.setLayoutManager(myLayout);
                listCategory.setAdapter(cla);
                prgLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<CatResponse> call, Throwable t) {
                prgLoading.setVisibility(View.GONE);
                snackbar = Snackbar.make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });

        // The call is asynchronous, so this returns the list held before the request completes
        return data;
    }
    @Override
    public void onDestroy(){
        // Detaches the adapter from the grid before the fragment is destroyed.
        listCategory.setAdapter(null);
        super.onDestroy();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }
}
