/*
 * Opens a checkout page inside a WebView by posting the order amount as a form to a payment
 * endpoint. The amount comes from the launching intent's "amount" extra, is URL-encoded by
 * encodeParam and placed among fixed form fields. The toolbar's up arrow closes the screen with a
 * custom transition.
 */
package ug.ulogic.shopmart.shopping;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.util.EncodingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ug.ulogic.shopmart.R;

public class WebDetails extends AppCompatActivity {

    private WebView wv1;

    String dusu_ref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show up navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wv1 = findViewById(R.id.webViewcont);

        // The payment page is loaded with JavaScript and automatic image loading enabled.
        WebSettings webSettings = wv1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setJavaScriptEnabled(true);
        wv1.setWebViewClient(new WebViewClient());

        wv1.setWebViewClient(new WebViewClient());
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        String postUrl= "https://dusupay.com/dusu_payments/dusupay";
        // Null when the intent has no "amount" extra.
        String price = getIntent().getStringExtra("amount");

        String postData = "dusupay_merchantId=YOUR_MERCHANT_ID&dusupay_amount="+encodeParam(price)+"&dusupay_currency=UGX&dusupay_itemId=ItemId&dusupay_itemName=Checkout&dusupay_transactionReference=112410&dusupay_redirectURL=&dusupay_successURL=";
        Log.e("Dusu","post data : "+postData);
        // Sends a POST with postData as the request body, so the page loads as the response to
        // that submitted form.
        wv1.postUrl(postUrl,EncodingUtils.getBytes(postData,"BASE64"));


        // Returning false lets the WebView load each navigated URL itself after logging it.
        wv1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("mywebview", url);
                return false;
            }
        });
    }

    /**
     * String.valueOf turns a null amount into the text "null" before encoding. Example: "5,000"
     * becomes "5%2C000", and a space becomes "+".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like Back, then plays the open_main and close_next
                // transition.
                super.onBackPressed();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
