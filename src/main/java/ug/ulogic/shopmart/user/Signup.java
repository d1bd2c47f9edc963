/*
 * Binds the six text fields and the progress bar, checks the required fields locally, and only
 * then starts one asynchronous ListResponse.signUp call that carries all six texts, with the
 * optional ones sent even when empty. The progress bar shows while that call is out and is hidden
 * on both reply and failure; any reply other than "OK" leaves the filled form open.
 */
package ug.ulogic.shopmart.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.shopping.productListResponse.ListResponse;

/**
 * Creates an account on the same server Login checks. The server's answer is shown; "OK" closes
 * the form, and the new account can then log in.
 */
public class Signup extends AppCompatActivity {

    EditText fname, lname, email, address, phone, password;
    ProgressBar progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);

        fname = findViewById(R.id.input_fname);
        lname = findViewById(R.id.input_lname);
        email = findViewById(R.id.input_email);
        address = findViewById(R.id.input_address);
        phone = findViewById(R.id.input_phone);
        password = findViewById(R.id.input_password);
        progressDialog = findViewById(R.id.prgLoading);

        Button signupButton = findViewById(R.id.btn_signup);
        // Each tap runs validate first; a failed check marks the fields and sends nothing.
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    signUp();
                }
            }
        });
    }

    /**
     * The first name, the email (3 characters or more) and the password are needed; an empty one
     * is marked "empty".
     */
    public boolean validate() {
        boolean valid = true;
        // The loop does not stop at the first failure, so one tap marks every bad field; last
        // name, address and phone are never checked.
        for (EditText field : new EditText[]{fname, email, password}) {
            // Comparing field == email by identity applies the length rule to email only: "ja" (2
            // characters) is marked, while "j@x" (3) passes.
            if (field.getText().toString().isEmpty() || (field == email && field.length() < 3)) {
                field.setError("empty");
                valid = false;
            } else {
                // Clearing the error removes a mark left by an earlier failed tap.
                field.setError(null);
            }
        }
        return valid;
    }

    public void signUp() {
        progressDialog.setVisibility(View.VISIBLE);
        // Lenient Gson lets a bare reply such as OK, which is not quoted JSON, be read as the
        // String the call expects.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://shopmart.example/mobileApp/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).build();
        ListResponse request = retrofit.create(ListResponse.class);
        Call<String> call = request.signUp(fname.getText().toString(), lname.getText().toString(),
                email.getText().toString(), address.getText().toString(), phone.getText().toString(),
                password.getText().toString());
        // Retrofit runs the request off the main thread and delivers both callbacks on it, so the
        // views can be changed here.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.setVisibility(View.GONE);
                // Retrofit calls onResponse for error statuses too, with a null body; "OK".equals
                // then returns false and the form stays open.
                String result = response.body();
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                if ("OK".equals(result)) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network or conversion failure leaves the form filled, so another tap sends it
                // again.
                progressDialog.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Sign up Failed", Toast.LENGTH_LONG).show();
            }
        });
    }
}
