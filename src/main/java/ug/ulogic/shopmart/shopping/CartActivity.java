/*
 * Cart screen that lists stored cart items, fetches the tax rate and currency from the server and
 * shows the taxed total. The tax reply fills static fields and the static tax and total TextViews,
 * which calcTotal then reads and writes. The adapter's remove also calls calcTotal, so those views
 * must be set up in onCreate first. Checkout opens the checkout screen in cart mode, clear wipes
 * the stored cart and closes the screen, and returning to the screen rebuilds the list and the
 * total.
 */
package ug.ulogic.shopmart.shopping;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.CartItem;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.shopping.productListResponse.ListResponse;
import ug.ulogic.shopmart.shopping.productListResponse.TData;
import ug.ulogic.shopmart.shopping.productListResponse.TaxResponse;

public class CartActivity extends AppCompatActivity {

    List<TData> data2;
    private CartActivityAdapter adapter;
    private ItemTouchHelper helper;
    RecyclerView recycler;
    /**
     * Tax percentage and currency as text, set by the tax reply and null until it arrives; they
     * are static so the static total methods can read them.
     */
    public static String taxs;
    public static String currency;
    static TextView tax, totalPrice;
    /**
     * Tax stays 0 until the reply is parsed, so a total computed earlier has no tax added.
     */
    static double Total_price, Tax;
    FloatingActionButton checkout, btnClear;
    ProgressBar prgLoading;

    Retrofit retrofit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Checkout");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recycler = findViewById(R.id.recycler_view);
        tax = findViewById(R.id.tax);
        totalPrice = findViewById(R.id.total);
        checkout = findViewById(R.id.checkout);
        btnClear = findViewById(R.id.clear);
        prgLoading = findViewById(R.id.prgLoading);

        // The request is only queued here; its callback runs later on the main thread and computes
        // the first total, after the list is built.
        fetchTaxData();

        recycler.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);


        adapter = new CartActivityAdapter(getApplicationContext());
        recycler.setAdapter(adapter);


        // CartHelper receives the adapter so the touch callback can act on its rows.
        ItemTouchHelper.Callback callback =
                new CartHelper(adapter);
        helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recycler);

        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent i = new Intent(CartActivity.this, CheckoutActivity.class);
                // buyNow false makes CheckoutActivity build its order from the stored cart rather
                // than from intent extras.
                i.putExtra("buyNow", false);
                startActivity(i);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        });


        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CartItem.clearDb();

                finish();
            }
        });

    }

    /**
     * Queues the tax request and returns data2 at once, before the reply fills it, so the value
     * returned is whatever an earlier reply left, or null on the first call.
     */
    public List<TData> fetchTaxData() {
        prgLoading.setVisibility(View.VISIBLE);
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ListResponse request = retrofit.create(ListResponse.class);
        Call<TaxResponse> call = request.getTax(Constant.AccessKey);
        call.enqueue(new retrofit2.Callback<TaxResponse>() {
            @Override
            public void onResponse(Call<TaxResponse> call, Response<TaxResponse> response) {
                // A reply with no body, such as an error status, is handed to onFailure so the
                // spinner hides and the status code is shown in a toast.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                prgLoading.setVisibility(View.GONE);
                TaxResponse jsonResponse = response.body();
                data2 = new ArrayList<>(jsonResponse.getData());


                // The reply's first entry holds the tax percentage and the second holds the
                // currency; a list shorter than two throws here.
                taxs = data2.get(0).getTaxNCurrency().getValue();
                currency = data2.get(1).getTaxNCurrency().getValue();
                // Double.parseDouble throws NumberFormatException if the tax value is not numeric.
                Tax = Double.parseDouble(taxs);

                Total_price = calcTotal();

            }

            @Override
            public void onFailure(Call<TaxResponse> call, Throwable t) {
                prgLoading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        return data2;
    }

    /**
     * Sums every stored item's totalPrice, adds Tax percent and writes the tax and total views.
     * Example: items of 60 and 40 with Tax 10 give 100 + 10 = 110, shown as "110 " plus the
     * currency. The shown total is cut to an int, so 109.9 appears as 109.
     */
    public static double calcTotal() {

        Total_price = 0;


        List<CartItem> cartItems = CartItem.listAll(CartItem.class);


        for (int i = 0; i < cartItems.size(); i++) {
            CartItem cart = cartItems.get(i);
            Total_price += cart.totalPrice;

        }
        Total_price = Total_price + Total_price * (Tax / 100);

        tax.setText(taxs);
        totalPrice.setText(String.valueOf((int) Total_price) + " " + currency);

        return Total_price;
    }

    /**
     * Gives the same total as calcTotal without touching any view, so it can run when no cart
     * screen is shown; it still overwrites the shared Total_price.
     */
    public static double calcTotalOut() {

        Total_price = 0;


        List<CartItem> cartItems = CartItem.listAll(CartItem.class);


        for (int i = 0; i < cartItems.size(); i++) {
            CartItem cart = cartItems.get(i);
            Total_price += cart.totalPrice;

        }
        Total_price = Total_price + Total_price * (Tax / 100);

        return Total_price;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the superclass back handling directly, then plays the same transition as
                // onBackPressed.
                super.onBackPressed();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }



    @Override
    public void onRestart() {

        super.onRestart();

        // A new adapter is built so that the cart rows and the total are read again from storage
        // after returning from another screen; the swipe helper is swapped for one on it.
        adapter = new CartActivityAdapter(getApplicationContext());
        recycler.setAdapter(adapter);
        helper.attachToRecyclerView(null);
        helper = new ItemTouchHelper(new CartHelper(adapter));
        helper.attachToRecyclerView(recycler);

        // Refreshes the total so the views match the rebuilt list.
        calcTotal();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }
}
