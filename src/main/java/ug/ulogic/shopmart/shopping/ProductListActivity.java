/*
 * Loads a list of products, either for one category or for a search keyword, and shows it in a
 * RecyclerView. When the view is created it first fetches tax and currency rows. Only when those
 * arrive does it request products, newest first, because the adapter reads its currency from those
 * rows. The sort spinner and pull-to-refresh each send a new product request. The grid and list
 * buttons, wired once tax data arrives, rebuild the adapter over the last loaded lists with a
 * matching layout manager. The options menu shows a cart badge with the count from
 * CartItem.itemCount().
 */
package ug.ulogic.shopmart.shopping;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mikepenz.actionitembadge.library.ActionItemBadge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.CartItem;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.shopping.productListResponse.LData;
import ug.ulogic.shopmart.shopping.productListResponse.ListResponse;
import ug.ulogic.shopmart.shopping.productListResponse.ProductListResponse;
import ug.ulogic.shopmart.shopping.productListResponse.TData;
import ug.ulogic.shopmart.shopping.productListResponse.TaxResponse;

public class ProductListActivity extends Fragment {

    View view;
    Snackbar snackbar;
    CoordinatorLayout cord;
    RecyclerView listMenu;
    ProgressBar prgLoading;
    /**
     * Rebuilt on every fetch, so it holds only the last instance built.
     */
    Retrofit retrofit = null;
    Spinner spinner;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Layout switch buttons; they do nothing until the first tax response succeeds, because their
     * listeners are set there.
     */
    ImageView list, grid;
    /**
     * layoutManager is the linear manager used in list mode and myLayout the two-column staggered
     * grid used in grid mode; both are replaced with new instances before each fetch.
     */
    RecyclerView.LayoutManager layoutManager;
    StaggeredGridLayoutManager myLayout;

    ProductListAdapter mla;

    /**
     * Category_ID is turned into "all" by fetchData when none was passed; a null Category_name
     * makes the toolbar title show the keyword instead.
     */
    String Category_ID, Category_name;
    /**
     * Static, so it holds the menu of whichever instance last built its options menu.
     */
    public static Menu prdMenu;

    /**
     * Replaced by a fresh copy on each successful product load; adapters read it only when they
     * are built.
     */
    private List<LData> data = new ArrayList<>();
    /**
     * Stays null until the first tax response succeeds; refresh and fetchData check it to tell
     * whether tax data has been loaded.
     */
    private List<TData> data2;

    /**
     * Empty unless arguments are set, in which case it takes the "query" argument as passed, which
     * may be null.
     */
    String keyword = "";

    /**
     * The buttons set this, and every non-empty product load sets it back to true.
     */
    Boolean showAsList = false;


    public ProductListActivity() {
        // Required empty public constructor
    }

    /**
     * Stores the values under the "id", "name" and "query" keys that onCreate reads back; any of
     * them may be null.
     */
    public static ProductListActivity newInstance(String id, String name, String query) {
        ProductListActivity fragment = new ProductListActivity();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        args.putString("query", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu is called and the cart badge gets drawn.
        setHasOptionsMenu(true);

        // A fragment built with the plain constructor has no arguments and keeps the defaults: no
        // category, no name and an empty keyword.
        if (getArguments() != null) {
            Category_ID = getArguments().getString("id");
            Category_name = getArguments().getString("name");
            keyword = getArguments().getString("query");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates and wires up the views when there is no saved state or this instance holds no
        // view yet, as after a rotation. Otherwise it returns the view this instance already holds.
        if (savedInstanceState == null || view == null) {
            view = inflater.inflate(R.layout.content_product_list, container, false);
            initiate(view);
        }

        return view;
    }

    private void initiate(final View view) {

        // The toolbar belongs to the host activity, so its layout must contain R.id.toolbar with
        // tit1 and tit2 inside it.
        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        final TextView mTitle = toolbar.findViewById(R.id.tit1);
        final TextView mTitle2 = toolbar.findViewById(R.id.tit2);
        mTitle2.setText("");

        if (Category_name == null) {
            mTitle.setText(keyword);
        } else {
            mTitle.setText(Category_name);
        }

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        grid = view.findViewById(R.id.grid);
        list = view.findViewById(R.id.list);
        spinner = view.findViewById(R.id.spinner);
        cord = view.findViewById(R.id.coord);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // New manager instances are made before each fetch. The grid and list buttons
                // attach whichever instances are current.
                myLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                layoutManager = new LinearLayoutManager(getActivity());
                // The match is on the displayed text, so these labels must equal the spinner
                // entries exactly; an entry that matches no case loads nothing. Both date orders
                // sort by the Menu_ID field.
                switch (spinner.getSelectedItem().toString()) {
                    case "Price: Low to high":
                        fetchData("Price", "ASC");
                        break;

                    case "Price: High to low":
                        fetchData("Price", "DESC");
                        break;

                    case "Date: Old to new":
                        fetchData("Menu_ID", "ASC");
                        break;

                    case "Date: New to old":
                        fetchData("Menu_ID", "DESC");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        prgLoading = view.findViewById(R.id.prgLoading);
        listMenu = view.findViewById(R.id.listMenu);

        // A pull to refresh always reloads newest first, whatever sort the spinner shows. Without
        // tax data it asks for that first, which then loads the products.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                myLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                layoutManager = new LinearLayoutManager(getActivity());
                if (data2 == null) {
                    fetchTaxData();
                } else {
                    fetchData("Menu_ID", "DESC");
                }

            }
        });

        // First load: the tax response in turn starts the product request.
        fetchTaxData();

    }

    /**
     * Sends orderby as the sort field and sort as the direction, together with the access key,
     * category and keyword, to ListResponse.getJSON, then shows the result from the async
     * callback.
     */
    public void fetchData(String orderby, String sort) {

        prgLoading.setVisibility(View.VISIBLE);

        // Writing "all" into the field means later calls reuse it too.
        if (Category_ID == null) {
            Category_ID = "all";
        }

        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ListResponse request = retrofit.create(ListResponse.class);
        Call<ProductListResponse> call = request.getJSON(Constant.AccessKey, Category_ID, keyword, orderby, sort);
        call.enqueue(new Callback<ProductListResponse>() {
            @Override
            public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                // Retrofit leaves the body null for an unsuccessful response, so that case is
                // routed to onFailure with the status code and shows the same message.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                prgLoading.setVisibility(View.GONE);

                ProductListResponse jsonResponse = response.body();
                data = new ArrayList<>(jsonResponse.getData());

                // An empty result hides the list and shows the not-found message; the earlier
                // adapter stays attached to the hidden list.
                if (data.size() == 0) {
                    listMenu.setVisibility(View.GONE);
                    snackbar = Snackbar
                            .make(cord, R.string.not_found, Snackbar.LENGTH_LONG);
                    snackbar.show();
                    swipeRefreshLayout.setRefreshing(false);
                } else if (data.size() > 0 && data2 != null) {
                    myLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    layoutManager = new LinearLayoutManager(getActivity());
                    // Every non-empty load returns to list mode with the linear manager, whichever
                    // button was pressed last.
                    showAsList = true;
                    listMenu.setVisibility(View.VISIBLE);
                    listMenu.setLayoutManager(layoutManager);
                    mla = new ProductListAdapter(data, data2, showAsList);
                    listMenu.setAdapter(mla);
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<ProductListResponse> call, Throwable t) {
                prgLoading.setVisibility(View.GONE);
                snackbar = Snackbar
                        .make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                snackbar.show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Calls getTax with the access key. On success it keeps the rows in data2, starts a
     * newest-first product load and wires the grid and list buttons. Each successful call sets
     * those listeners again, replacing the earlier ones.
     */
    public void fetchTaxData() {

        prgLoading.setVisibility(View.VISIBLE);

        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ListResponse request = retrofit.create(ListResponse.class);
        Call<TaxResponse> call = request.getTax(Constant.AccessKey);
        call.enqueue(new Callback<TaxResponse>() {
            @Override
            public void onResponse(Call<TaxResponse> call, Response<TaxResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                prgLoading.setVisibility(View.GONE);

                TaxResponse jsonResponse = response.body();
                // ProductListAdapter reads row 0 as the tax and row 1 as the currency, so this
                // response needs at least two rows.
                data2 = new ArrayList<>(jsonResponse.getData());

                fetchData("Menu_ID", "DESC");

                grid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAsList = false;
                        // Invalidating the options menu makes onCreateOptionsMenu run again, which
                        // redraws the cart badge.
                        getActivity().supportInvalidateOptionsMenu();
                        listMenu.setLayoutManager(myLayout);
                        // Reads the data field when clicked, so it shows the most recently loaded
                        // products, not the ones present when the listener was set.
                        mla = new ProductListAdapter(data, data2, showAsList);
                        listMenu.setAdapter(mla);
                    }
                });

                list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAsList = true;
                        getActivity().supportInvalidateOptionsMenu();
                        listMenu.setLayoutManager(layoutManager);
                        mla = new ProductListAdapter(data, data2, showAsList);
                        listMenu.setAdapter(mla);
                    }
                });
            }

            @Override
            public void onFailure(Call<TaxResponse> call, Throwable t) {
                prgLoading.setVisibility(View.GONE);
                snackbar = Snackbar
                        .make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                snackbar.show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Nothing is inflated here, so the menu must already contain action_cart; the menu is kept
        // in the static prdMenu.
        prdMenu = menu;
        ActionItemBadge.update(getActivity(), menu.findItem(R.id.action_cart), ContextCompat.getDrawable(getActivity(), R.drawable.ic_cart), ActionItemBadge.BadgeStyles.RED, CartItem.itemCount());
    }

}
