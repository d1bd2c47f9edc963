/*
 * Builds the home screen: an image slider, three horizontal rows of events and products, and a row
 * of recently viewed items that appears only when some are stored. Three buttons replace the
 * activity's container with other sections. Fresh data comes from a chain of asynchronous requests
 * (banners, then tax, top events, new products and best sellers), each started from the previous
 * success callback, so the tax list data2 exists before any adapter that reads it is built. Any
 * failure ends the chain and shows a snackbar. The lists are kept in fields and saved with the
 * instance state, and restored lists are rebound by the fetchBanners2 chain without network calls.
 */
package ug.ulogic.shopmart.home;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.db.ViewedItem;
import ug.ulogic.shopmart.events.Events;
import ug.ulogic.shopmart.home.banner.ImageBanner;
import ug.ulogic.shopmart.home.bestsellers.TopServ;
import ug.ulogic.shopmart.home.newProducts.Datum;
import ug.ulogic.shopmart.home.newProducts.NewProducts;
import ug.ulogic.shopmart.home.topEvents.Menu;
import ug.ulogic.shopmart.home.topEvents.TopEvents;
import ug.ulogic.shopmart.services.ServicesCatActivity;
import ug.ulogic.shopmart.shopping.ShopActivity;
import ug.ulogic.shopmart.shopping.productListResponse.ListResponse;
import ug.ulogic.shopmart.shopping.productListResponse.TData;
import ug.ulogic.shopmart.shopping.productListResponse.TaxResponse;

public class HomeFragment extends Fragment {

    /**
     * Rebuilt by every fetch method before its request, so it holds the client of the latest call.
     */
    Retrofit retrofit;
    List<ViewedItem> viewedItems;
    TextView recentTitle;
    View recentbar;
    RecyclerView rec1;
    RecyclerView rec2;
    RecyclerView rec3;
    RecyclerView rec4;
    GridLayoutManager myLayout;
    GridLayoutManager myLayout2;
    GridLayoutManager myLayout3;
    GridLayoutManager myLayout4;
    ProgressBar progressBar;
    Button bt1, bt2, bt3;
    private SliderLayout mDemoSlider;
    /**
     * Top events from fetchTop. This list, data2 to data4 and bannerImages are saved in
     * onSaveInstanceState and restored in onCreate under the keys data1 to data4 and banner.
     */
    private List<Menu> data1 = null;
    private List<Datum> data3 = null;
    private List<ug.ulogic.shopmart.home.bestsellers.Datum> data4 = null;
    /**
     * Tax list from fetchTaxData. Each adapter reads its first entry as tax and its second as
     * currency, so it must hold at least two entries before any adapter is created.
     */
    private List<TData> data2 = null;
    private List<String> bannerImages = null;
    NavigationView navigationView;
    /**
     * Last section fragment opened by one of the three buttons.
     */
    Fragment fragment;
    CoordinatorLayout cord;
    SwipeRefreshLayout refresh;

    public HomeFragment() {
        // Required empty public constructor

    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the lists saved by onSaveInstanceState. On a first start they stay null, and
        // onCreateView then loads everything from the network.
        if (savedInstanceState != null) {
            data1 = (List<Menu>) savedInstanceState.getSerializable("data1");
            data2 = (List<TData>) savedInstanceState.getSerializable("data2");
            data3 = (List<Datum>) savedInstanceState.getSerializable("data3");
            data4 = (List<ug.ulogic.shopmart.home.bestsellers.Datum>) savedInstanceState.getSerializable("data4");
            bannerImages = (List<String>) savedInstanceState.getSerializable("banner");
        }
        // popBackStack only queues a pop, so the count in the loop condition does not change
        // during the loop. One pop is queued per entry, which leaves the home screen with an empty
        // back stack.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views looked up through getActivity() belong to the hosting activity, not to this
        // fragment's layout. Drawer item 0 is marked as the current section.
        navigationView = getActivity().findViewById(R.id.nav_view);
        navigationView.getMenu().getItem(0).setChecked(true);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        progressBar = view.findViewById(R.id.progressBar);
        final TextView mTitle = toolbar.findViewById(R.id.tit1);
        final TextView mTitle2 = toolbar.findViewById(R.id.tit2);
        mTitle.setText("Shop");
        mTitle2.setText("Mart");
        rec1 = view.findViewById(R.id.recycler_view);
        // A span count of 1 with HORIZONTAL orientation makes each grid a single scrolling row.
        // Each RecyclerView gets its own manager, because one manager can be attached to only one
        // RecyclerView.
        myLayout = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        rec2 = view.findViewById(R.id.recycler_view2);
        myLayout2 = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        rec3 = view.findViewById(R.id.recycler_view3);
        myLayout3 = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        rec4 = view.findViewById(R.id.recycler_view_recent);
        myLayout4 = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recentbar = view.findViewById(R.id.recentBar);
        recentTitle = view.findViewById(R.id.recenttitle);
        mDemoSlider = view.findViewById(R.id.slider);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Interval used by the auto cycling that onStart begins.
        mDemoSlider.setDuration(4000);
        cord = view.findViewById(R.id.coord);
        refresh = view.findViewById(R.id.myRefresh);
        // A pull to refresh restarts the full network chain. The spinner is stopped only by the
        // success of bestSellers or by a failure callback.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchBanners();
            }
        });
        bt1 = view.findViewById(R.id.buttonProducts);
        bt2 = view.findViewById(R.id.buttonServices);
        bt3 = view.findViewById(R.id.buttonEvents);
        // Each button marks its drawer item (1, 2 or 3), replaces the activity's container with
        // that section, and adds the change to the back stack under fragBack. A newly created home
        // fragment clears that back stack again in onCreate.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                navigationView.getMenu().getItem(1).setChecked(true);
                fragment = new ShopActivity();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack("fragBack").commit();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                navigationView.getMenu().getItem(2).setChecked(true);
                fragment = new ServicesCatActivity();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack("fragBack").commit();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                navigationView.getMenu().getItem(3).setChecked(true);
                fragment = new Events();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack("fragBack").commit();
            }
        });
        // bannerImages is non-null when it was restored from saved state or set by an earlier
        // fetch on this instance. data4 is set last in the chain, so with it data1 to data3 are filled too.
        if (bannerImages != null && data4 != null)
            fetchBanners2();
        else
            fetchBanners();

        return view;
    }

    /**
     * Adds one slide that loads the image from the given string and fits it to the slider.
     */
    public void addSlide(String image) {
        DefaultSliderView slide = new DefaultSliderView(getActivity());

        slide
                .image(image)
                .setScaleType(BaseSliderView.ScaleType.Fit);
        mDemoSlider.addSlider(slide);
    }

    /**
     * Starts the network chain. The method returns the bannerImages field as it is at call time,
     * because enqueue returns before the response arrives; the callback stores the new list later.
     */
    public List<String> fetchBanners() {
        progressBar.setVisibility(View.VISIBLE);
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl).addConverterFactory(GsonConverterFactory
                        .create()).build();
        ListResponse request = retrofit.create(ListResponse.class);
        Call<ImageBanner> call = request.getBanners(Constant.AccessKey);
        call.enqueue(new Callback<ImageBanner>() {
            @Override
            public void onResponse(Call<ImageBanner> call, Response<ImageBanner> response) {
                // A response without a body, such as one with a non-success status, is passed to
                // onFailure with its status code, so it ends the chain just as a network error
                // does.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Clears slides from an earlier load, so a refresh does not show each banner
                // twice.
                mDemoSlider.removeAllSliders();
                ImageBanner jsonResponse = response.body();
                // Copied into an ArrayList, so the cast to Serializable in onSaveInstanceState
                // holds for this list. The same applies to data2, data3 and data4.
                bannerImages = new ArrayList<>(jsonResponse.getImages());
                for (int i = 0; i < bannerImages.size(); i++) {
                    addSlide(bannerImages.get(i));
                }
                // Tax data has to come next, because the adapter built in fetchTop reads data2.
                fetchTaxData();
            }

            @Override
            public void onFailure(Call<ImageBanner> call, Throwable t) {
                // Every failure callback in the chain stops the refresh spinner and hides the
                // progress bar, so an error does not leave the screen in a loading state.
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
        return bannerImages;
    }

    /**
     * Third request. It loads top events into rec1, then shows the locally stored recent items and
     * continues with new products.
     */
    public void fetchTop() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl).addConverterFactory(GsonConverterFactory
                        .create()).build();
        ListResponse request = retrofit.create(ListResponse.class);
        Call<TopEvents> call = request.getTopEvents(Constant.AccessKey);
        call.enqueue(new Callback<TopEvents>() {
            @Override
            public void onResponse(Call<TopEvents> call, Response<TopEvents> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                TopEvents jsonResponse = response.body();
                data1 = jsonResponse.getResult();
                // An empty result only shows a snackbar; the chain still goes on to new products.
                if (data1.size() > 0) {
                    TopEventsAdapter mla = new TopEventsAdapter(data1, data2);
                    rec1.setLayoutManager(myLayout);
                    rec1.setAdapter(mla);
                } else {
                    Snackbar snackbar = Snackbar.make(cord, "No Events", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                fetchViewedItems();
                fetchNewProducts();
            }

            @Override
            public void onFailure(Call<TopEvents> call, Throwable t) {
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
    }

    /**
     * Reads every stored ViewedItem. The recent section is made visible only when there is at
     * least one item, and this method never hides it again when the list is empty.
     */
    public void fetchViewedItems() {
        viewedItems = ViewedItem.listAll(ViewedItem.class);
        if (viewedItems.size() > 0) {
            recentTitle.setVisibility(View.VISIBLE);
            recentbar.setVisibility(View.VISIBLE);
            rec4.setVisibility(View.VISIBLE);
            ViewedProductsAdapter mla = new ViewedProductsAdapter();
            rec4.setLayoutManager(myLayout4);
            rec4.setAdapter(mla);
        }
    }

    /**
     * Fourth request. It fills rec2 with new products priced in the currency from data2, then
     * calls bestSellers even when the list is empty.
     */
    public void fetchNewProducts() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl).addConverterFactory(GsonConverterFactory
                        .create()).build();
        ListResponse request = retrofit.create(ListResponse.class);
        Call<NewProducts> call = request.getNew(Constant.AccessKey);
        call.enqueue(new Callback<NewProducts>() {
            @Override
            public void onResponse(Call<NewProducts> call, Response<NewProducts> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                NewProducts jsonResponse = response.body();
                data3 = new ArrayList<>(jsonResponse.getData());
                if (data3.size() > 0) {
                    NewProductsAdapter mla = new NewProductsAdapter(data3, data2);
                    rec2.setLayoutManager(myLayout2);
                    rec2.setAdapter(mla);
                } else {
                    Snackbar snackbar = Snackbar.make(cord, "No Products", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                bestSellers();
            }

            @Override
            public void onFailure(Call<NewProducts> call, Throwable t) {
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
    }

    /**
     * Last request of the chain. Its success is the only place where the loading indicators are
     * cleared without an error.
     */
    public void bestSellers() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl).addConverterFactory(GsonConverterFactory
                        .create()).build();
        ListResponse request = retrofit.create(ListResponse.class);
        Call<TopServ> call = request.getBest(Constant.AccessKey);
        call.enqueue(new Callback<TopServ>() {
            @Override
            public void onResponse(Call<TopServ> call, Response<TopServ> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                TopServ jsonResponse = response.body();
                data4 = new ArrayList<>(jsonResponse.getData());
                // An empty list leaves rec3 without an adapter and shows no message.
                if (data4.size() > 0) {
                    BestSellersAdapter mla = new BestSellersAdapter(data4, data2);
                    rec3.setLayoutManager(myLayout3);
                    rec3.setAdapter(mla);
                }
            }

            @Override
            public void onFailure(Call<TopServ> call, Throwable t) {
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
    }

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0;

    /**
     * Second request. It stores the tax list in data2 and only then starts fetchTop, so every
     * adapter created later can read data2.
     */
    public void fetchTaxData() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl).addConverterFactory(GsonConverterFactory
                        .create()).build();
        ListResponse request = retrofit.create(ListResponse.class);
        Call<TaxResponse> call = request.getTax(Constant.AccessKey);
        call.enqueue(new Callback<TaxResponse>() {
            @Override
            public void onResponse(Call<TaxResponse> call, Response<TaxResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                TaxResponse jsonResponse = response.body();
                data2 = new ArrayList<>(jsonResponse.getData());
                fetchTop();
            }

            @Override
            public void onFailure(Call<TaxResponse> call, Throwable t) {
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                // Unlike the other callbacks, this one shows the throwable's message, so a
                // response without a body appears as HTTP followed by its status code, for example
                // HTTP 500.
                Snackbar snackbar = Snackbar.make(cord, t.getMessage(), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
    }

    /**
     * Rebuilds the screen from restored lists without any request: slides from bannerImages, then
     * the three rows through fetchTop2, fetchNewProducts2 and bestSellers2, then the recent row.
     * It relies on data1 to data4 and bannerImages being non-null.
     */
    public void fetchBanners2() {
        for (int i = 0; i < bannerImages.size(); i++) {
            addSlide(bannerImages.get(i));
        }
        fetchTop2();
        fetchViewedItems();
    }

    public void fetchTop2() {
        TopEventsAdapter mla = new TopEventsAdapter(data1, data2);
        rec1.setLayoutManager(myLayout);
        rec1.setAdapter(mla);
        fetchNewProducts2();
    }

    public void fetchNewProducts2() {
        NewProductsAdapter mla = new NewProductsAdapter(data3, data2);
        rec2.setLayoutManager(myLayout2);
        rec2.setAdapter(mla);
        bestSellers2();
    }

    public void bestSellers2() {
        BestSellersAdapter mla = new BestSellersAdapter(data4, data2);
        rec3.setLayoutManager(myLayout3);
        rec3.setAdapter(mla);
        // Hides the progress bar. This is the only loading indicator the restore path touches.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Starts the slider's timed paging again when the fragment is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        mDemoSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Stops the timed paging while the fragment is not visible; onStart turns it back on.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lists that were never fetched are stored as null and come back as null in onCreate,
        // which then sends onCreateView down the network path.
        outState.putSerializable("data1", (Serializable) data1);
        outState.putSerializable("data2", (Serializable) data2);
        outState.putSerializable("data3", (Serializable) data3);
        outState.putSerializable("data4", (Serializable) data4);
        outState.putSerializable("banner", (Serializable) bannerImages);
    }

}
