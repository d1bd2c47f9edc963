/*
 * Checkout form that gathers customer details, builds an order summary with tax and posts the
 * order to the server. On creation it prefills the form from the signed-in user, then requests the
 * tax and currency. Only when that reply arrives does getDataFromDatabase build OrderList and
 * Total_price, from intent extras for a buy-now order or from the stored cart otherwise. Both send
 * buttons run the same checks in sendOrder and post through getRequest; the second also opens a
 * payment page with the total after the server answers OK. A successful order clears the cart,
 * closes the screen and saves a missing phone and address on the user.
 */
package ug.ulogic.shopmart.shopping;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.CartItem;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.db.FcmToken;
import ug.ulogic.shopmart.db.User;
import ug.ulogic.shopmart.shopping.productListResponse.ListResponse;
import ug.ulogic.shopmart.shopping.productListResponse.TData;
import ug.ulogic.shopmart.shopping.productListResponse.TaxResponse;

public class CheckoutActivity extends AppCompatActivity {

    /**
     * Currency and Tax come from the tax reply; until it arrives they are null and 0.
     */
    static String Currency;
    EditText edtName, edtOrderList, edtComment;
    Button dusu;
    EditText edtEmail, edtPhone, edtAlamat;
    Spinner spinner;
    TextView txtAlert;
    Button btnSend;
    User user;
    ProgressBar prgLoading;
    ScrollView sclDetail;
    List<TData> data2;
    String result, Name, Alamat, Kota, Provinsi, Date, Time, Date_n_Time, Phone, Email, delivery;
    double Total_price;
    static double Tax;
    Boolean buyNow;

    Retrofit retrofit = null;

    /**
     * Stored users are read when the activity object is built; only their count is checked before
     * loading id 1.
     */
    List<User> users = User.listAll(User.class);
    String OrderList = "";
    String Comment = "";
    /**
     * Formats to at most two decimals with a dot separator regardless of device locale, so
     * Double.parseDouble can read the result back. Example: 12.3456 becomes "12.35".
     */
    DecimalFormat formatData = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Throws if the intent has no extras; callers must pass buyNow, as CartActivity does with
        // false.
        buyNow = getIntent().getExtras().getBoolean("buyNow");

        //declaration
        edtName = findViewById(R.id.edtName);
        edtEmail = findViewById(R.id.edtEmail);
        spinner = findViewById(R.id.delivery);

        edtPhone = findViewById(R.id.edtPhone);
        edtOrderList = findViewById(R.id.edtOrderList);
        edtComment = findViewById(R.id.edtComment);
        btnSend = findViewById(R.id.btnSend);
        dusu = findViewById(R.id.dusu);
        sclDetail = findViewById(R.id.sclDetail);
        prgLoading = findViewById(R.id.prgLoading);
        txtAlert = findViewById(R.id.txtAlert);
        edtAlamat = findViewById(R.id.edtAlamat);


        //put the last edited/saved data in the editText respectively
        if (users.size() > 0) {
            // The user record is read by the fixed id 1.
            user = User.findById(User.class, 1);
            if (user.isSignedIn()) {
                edtName.setText(user.userName);
                edtEmail.setText(user.userEmail);
                // Phone and address are filled only when the stored phone is non-empty; getRequest
                // saves them after the first successful order.
                if (!"".equals(user.phoneNumber)) {
                    edtPhone.setText(user.phoneNumber);
                    edtAlamat.setText(user.address);
                }
            }
        }

        // The request is only queued; OrderList stays empty until its reply is processed, which
        // sendOrder checks.
        parseJSONDataTax();


        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // 0 posts the order only; 1 also opens the payment page after an OK reply.
                sendOrder(0);

            }
        });

        dusu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                sendOrder(1);

            }
        });
    }


    public void parseJSONDataTax() {
        prgLoading.setVisibility(View.VISIBLE);
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ListResponse request = retrofit.create(ListResponse.class);
        Call<TaxResponse> call = request.getTax(Constant.AccessKey);
        call.enqueue(new retrofit2.Callback<TaxResponse>() {
            @Override
            public void onResponse(Call<TaxResponse> call, Response<TaxResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                prgLoading.setVisibility(View.GONE);
                TaxResponse jsonResponse = response.body();
                data2 = new ArrayList<>(jsonResponse.getData());

                // The first entry is the tax percentage and the second is the currency, matching
                // CartActivity's reading of the same reply.
                Tax = Double.parseDouble(data2.get(0).getTaxNCurrency().getValue());
                Currency = data2.get(1).getTaxNCurrency().getValue();

                // Called only here, after Tax and Currency are set, so the summary prices use
                // them.
                getDataFromDatabase();
            }

            @Override
            public void onFailure(Call<TaxResponse> call, Throwable t) {
                prgLoading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reads the form, then checks in order: required fields and a chosen delivery method, a
     * non-empty cart unless buying now, and a built order text. The first failing check shows its
     * toast and nothing is posted. The dusu value passes through to getRequest.
     */
    public void sendOrder(int dusu) {
        Name = edtName.getText().toString();
        Alamat = edtAlamat.getText().toString();
        Email = edtEmail.getText().toString();
        Phone = edtPhone.getText().toString();
        Comment = edtComment.getText().toString();
        // The spinner's placeholder entry counts as no delivery chosen, by matching its text.
        delivery = spinner.getSelectedItem().toString();
        Date_n_Time = Date + " " + Time;


        if (Name.equalsIgnoreCase("") || Alamat.equalsIgnoreCase("") ||
                delivery.equalsIgnoreCase("Choose delivery method") ||  Phone.equalsIgnoreCase("")) {
            Toast.makeText(this, R.string.form_alert, Toast.LENGTH_SHORT).show();
        } else if (CartItem.isCartEmpty() && !buyNow) {
            Toast.makeText(this, R.string.order_alert, Toast.LENGTH_SHORT).show();
        } else if (OrderList.equalsIgnoreCase("")) {
            // The order text is built once the tax answers: without it nothing is sent.
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        } else {
            getRequest(Name, Alamat, delivery, Date_n_Time, Phone, OrderList, Comment, Email, dusu);
        }

    }

    /**
     * Requires a stored FcmToken with id 1.
     */
    public void getRequest(String name, String alamat, String delivery, String date_n_time,
                           String phone, String orderlist, String comment, String email, int dusu) {
        prgLoading.setVisibility(View.VISIBLE);
        // The push token stored with id 1 is sent with the order.
        FcmToken fcmToken = FcmToken.findById(FcmToken.class, 1);
        String myToken = fcmToken.getToken();

        // Lenient Gson lets the String converter accept a bare reply like OK that strict JSON
        // parsing rejects.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        ListResponse request = retrofit.create(ListResponse.class);
        // Arguments follow ListResponse.postdata's parameter order, with delivery in the third
        // place and email and the token last.
        Call<String> call = request.postdata(name, alamat, delivery, date_n_time, phone, orderlist, comment, email, myToken);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                prgLoading.setVisibility(View.GONE);
                result = response.body();
                // Only the exact reply OK counts as success; the cart is cleared and the screen
                // finishes, though the rest of this callback still runs.
                if (result.equals("OK")) {
                    Toast.makeText(getApplicationContext(), result + ". Order Sent. \nYou will be contacted shortly", Toast.LENGTH_SHORT).show();
                    CartItem.clearDb();


                    finish();
                }

                // Only an accepted order opens the payment page. It passes the post-tax Total_price
                // from getDataFromDatabase.
                if (dusu == 1 && "OK".equals(result)) {
                    //open webview page
                    Intent intent = new Intent(CheckoutActivity.this, WebDetails.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("amount", Double.toString(Total_price));
                    Log.e("Checkout Activity", "total : " + Total_price);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }


                // After any non-null reply, a signed-in user with no stored phone gets the entered
                // phone and address saved.
                if (users.size() > 0) {
                    user = User.findById(User.class, 1);
                    if (user.isSignedIn()) {
                        if ("".equals(user.phoneNumber)) {
                            user.phoneNumber = edtPhone.getText().toString();
                            user.address = edtAlamat.getText().toString();
                            user.save();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                Log.d("Error", String.valueOf(t.getMessage()));
                prgLoading.setVisibility(View.GONE);
                // result records the failure; nothing is retried.
                result = "Fail";
                Toast.makeText(getApplicationContext(), "ERROR: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds the order text and Total_price. A buy-now order reads orderList and orderPrice from
     * the intent; otherwise each cart item adds a line and its rounded price. Tax is then applied,
     * and the order, tax and total lines are appended before the text is shown in edtOrderList.
     */
    public void getDataFromDatabase() {
        double Order_price = 0;

        if (buyNow) {
            //Order list
            OrderList = getIntent().getExtras().getString("orderList");
            Order_price = getIntent().getExtras().getDouble("orderPrice");
        } else if (!buyNow) {
            //Order price
            List<CartItem> cartItems = CartItem.listAll(CartItem.class);




            for (int i = 0; i < cartItems.size(); i++) {
                CartItem cart = cartItems.get(i);
                String Menu_name = cart.itemName;

                String Quantity = String.valueOf(cart.quantity);


                // Rounding through formatData keeps the sum to two-decimal prices: 12.3456 is
                // added as 12.35.
                double Sub_total_price = Double.parseDouble(formatData.format(cart.totalPrice));
                Order_price += Sub_total_price;
                // Example line for quantity 2, name Tea and price 12.35: "2 Tea 12 " plus the
                // currency, a comma and a newline, since the price is cut to an int.
                OrderList += Quantity + " " + Menu_name + " " + (int) Sub_total_price + " " + Currency + ",\n";

            }

        }
        // An empty order gets a placeholder text, which also makes OrderList non-empty for
        // sendOrder's check.
        if (OrderList.equalsIgnoreCase("")) {
            OrderList += getString(R.string.no_order_menu);
        }



        // The tax is Tax percent of the order, added as the cart adds it. Example: order 200
        // with Tax 10 gives tax 20 and Total_price 220.
        double tax = Double.parseDouble(formatData.format((Tax / 100) * Order_price));
         Total_price = Double.parseDouble(formatData.format(Order_price + tax));
        Log.e("detDataFromDatabase","order price : "+Order_price+" total : "+Total_price);
        // Order and total are cut to ints in the text, while the tax keeps up to two decimals.
        OrderList += "\nOrder: " + ((int) Order_price)  + " " + Currency + "\nTax: " + Tax + "%: " + tax + " " + Currency + "\nTotal: " + ((int) Total_price)  + " " + Currency;


        edtOrderList.setText(OrderList);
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
                // Goes back without the transition that onBackPressed adds.
                super.onBackPressed();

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
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

}
