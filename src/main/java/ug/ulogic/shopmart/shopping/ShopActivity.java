/*
 * Shows a grid of shop categories fetched from the server and, when one is tapped, looks up its
 * subcategories to decide which screen opens next. onCreateView wires the views, starts the
 * category fetch through parseJSONData, and installs the pull-to-refresh and click listeners. Both
 * requests go through Retrofit with Gson, and a failure hides the spinner and shows a Snackbar on
 * the coordinator layout. A tapped category with at least one subcategory group opens
 * ProductSubCats with those groups, and one with none opens ProductListActivity for the category
 * itself. The options menu carries a cart badge from CartItem.itemCount, and its cart item
 * launches CartActivity.
 */
package ug.ulogic.shopmart.shopping;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mikepenz.actionitembadge.library.ActionItemBadge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.CartItem;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.shopping.categoryResp.CategoryResponse;
import ug.ulogic.shopmart.shopping.categoryResp.Datum;
import ug.ulogic.shopmart.shopping.productListResponse.ListResponse;
import ug.ulogic.shopmart.shopping.subCatResponse.Response;
import ug.ulogic.shopmart.shopping.subCatResponse.SubCatResponse;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShopActivity#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShopActivity extends Fragment{
    /**
     * Categories as last received; grid positions index into this list, and it is the same list
     * object the adapter is built from, so the two must be replaced together.
     */
    private List<Datum> data;
    /**
     * Rebuilt on every request, both by the category fetch and by each subcategory lookup.
     */
    Retrofit retrofit = null;
    AdapterCategory cla;
    SwipeRefreshLayout swipeRefreshLayout;
    GridView listCategory;
    ProgressBar prgLoading;
    CoordinatorLayout cord;
    Fragment fragment;
    /**
     * Subcategory groups from the last lookup; each inner list is one group, and the whole list is
     * handed to ProductSubCats.
     */
    List<List<Response>> feed;
    /**
     * Holds the menu last passed to onCreateOptionsMenu; being static, it outlives this fragment
     * instance.
     */
    public static Menu sMenu;

    public ShopActivity() {
        // Required empty public constructor
    }

    public static ShopActivity newInstance() {
        return new ShopActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked, so no cart badge would appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop, container, false);

        // The title views live in the host activity's toolbar rather than this fragment's layout,
        // so the fragment must already be attached here.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        TextView mTitle = toolbar.findViewById(R.id.tit1);
        TextView mTitle2 = toolbar.findViewById(R.id.tit2);
        mTitle.setText("Shopping");
        mTitle2.setText("");
        cord = view.findViewById(R.id.coord);
        prgLoading = view.findViewById(R.id.prgLoading);
        listCategory = view.findViewById(R.id.listCategory);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Redraws the current cells at once; the new list and adapter arrive only when the
                // request below returns, and its callback stops the refresh indicator.
                listCategory.invalidateViews();
                parseJSONData();
            }
        });

        // The request is asynchronous, so the value returned here is the field as it stood before
        // this call; onResponse assigns the new list and adapter later.
        data = parseJSONData(); //get data from server
        listCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works because position indexes data, the same list the adapter was built from.
                final Datum myData = data.get(position);
                prgLoading.setVisibility(View.VISIBLE);
                retrofit = new Retrofit.Builder()
                        .baseUrl(Constant.BaseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ListResponse request = retrofit.create(ListResponse.class);
                // Asks for the subcategory groups of the tapped category's ID.
                Call<SubCatResponse> call = request.getSub(Constant.AccessKey, myData.getCategory().getCategoryID());
                call.enqueue(new Callback<SubCatResponse>() {
                    @Override
                    public void onResponse(Call<SubCatResponse> call, retrofit2.Response<SubCatResponse> response) {
                        // Retrofit leaves the body null for an unsuccessful status, so that case
                        // joins the failure path; for example a 500 becomes IOException "HTTP 500"
                        // and shows the no-internet Snackbar.
                        if (response.body() == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // Hidden before the isAdded check so the spinner clears even when nothing
                        // opens.
                        prgLoading.setVisibility(View.GONE);
                        // Left for another screen while the call ran: nothing opens.
                        if (!isAdded()) {
                            return;
                        }
                        SubCatResponse jsonResponse = response.body();
                        feed = new ArrayList<>(jsonResponse.getResponse());
                        // Example: 3 groups open the subcategory screen with the category name and
                        // those 3 groups; 0 groups open the product list. A size is never
                        // negative, so the two branches cover every case.
                        if(feed.size() > 0){
                            fragment = ProductSubCats.newInstance(myData.getCategory().getCategoryName(), feed);
                            // The back stack entry lets Back return to this category grid. The
                            // screen opens even when the app went to the background meanwhile.
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .addToBackStack("fragBack")
                                    .commitAllowingStateLoss();
                        }else if(feed.size() == 0){
                            // Opens the product list for the category ID and name, with an empty
                            // third argument.
                            fragment = ProductListActivity.newInstance(myData.getCategory().getCategoryID(), myData.getCategory().getCategoryName(), "");
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .addToBackStack("fragBack")
                                    .commitAllowingStateLoss();
                        }

                    }
                    @Override
                    public void onFailure(Call<SubCatResponse>call, Throwable t) {
                        // Reached both from Retrofit on a network error and directly from
                        // onResponse on an empty body, so one message covers both.
                        prgLoading.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar
                                .make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                });

            }
        });

        return view;
    }

    /**
     * Shows the spinner, builds the client, enqueues the category request and returns at once; the
     * grid is filled only in onResponse.
     */
    public List<Datum> parseJSONData(){
        // Shown on every call, including pull-to-refresh, where it appears alongside the refresh
        // indicator.
        prgLoading.setVisibility(View.VISIBLE);
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ListResponse request = retrofit.create(ListResponse.class);
        Call<CategoryResponse> call = request.getJSON(Constant.AccessKey);
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, retrofit2.Response<CategoryResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                CategoryResponse jsonResponse = response.body();
                data = new ArrayList<>(jsonResponse.getData());
                // The adapter gets the same list object that data now holds, which keeps grid
                // positions aligned with the lookup in the click listener.
                cla = new AdapterCategory(data, getActivity());
                listCategory.setAdapter(cla);
                prgLoading.setVisibility(View.GONE);
                // Ends the pull-to-refresh animation; also called after the first load, when no
                // refresh is running.
                swipeRefreshLayout.setRefreshing(false);

            }
            @Override
            public void onFailure(Call<CategoryResponse>call, Throwable t) {
                prgLoading.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar
                        .make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                snackbar.show();

                // A failure must stop the refresh indicator too, or it would keep spinning after a
                // failed pull-to-refresh.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        return data;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept before the badge update so the current menu stays reachable through sMenu.
        sMenu = menu;
        // The badge shows CartItem.itemCount as read each time the menu is created, in the red
        // style, on the cart icon.
        ActionItemBadge.update(getActivity(), menu.findItem(R.id.action_cart), ContextCompat.getDrawable(getActivity(), R.drawable.ic_cart), ActionItemBadge.BadgeStyles.RED, CartItem.itemCount());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cart:
                // The cart opens as a separate activity rather than a fragment in the container.
                Intent iMyOrder = new Intent(getActivity(), CartActivity.class);
                startActivity(iMyOrder);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
