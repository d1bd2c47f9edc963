/*
 * Login screen with two routes: a Google account exchanged for a Firebase credential, and an email
 * and password check against the app's login endpoint through Retrofit. Either route ends by
 * writing the user's details into the stored User with id 1, or creating one if no User exists. It
 * then calls MainActivity.setUser and closes the activity. On the Google route the Firebase
 * AuthStateListener does the saving, not the completion callback; the listener is added in onStart
 * and removed in onStop. If the stored user is already signed in, onCreate shows a notice and
 * finishes.
 */
package ug.ulogic.shopmart.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.MainActivity;
import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.db.User;
import ug.ulogic.shopmart.shopping.productListResponse.ListResponse;

public class Login extends AppCompatActivity {
    /**
     * Shown while a sign-in request is pending and hidden again by each result path.
     */
    ProgressBar progressDialog;
    private static final String TAG = "SignInActivity";
    private Button signInButton;
    private Button loginButton;
    private TextView signup;
    private EditText name;
    private EditText password;
    CoordinatorLayout cord;
    Snackbar snackbar;

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result. Results
     * with any other code get no sign-in handling there.
     */
    private static final int RC_SIGN_IN = 0;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Replaced on each accepted email login, and only its first element is read.
     */
    private List<UserData> loginData;

    /**
     * Rebuilt on every mySignIn call rather than kept between attempts.
     */
    Retrofit retrofit = null;

    /**
     * Finishes early when stored user 1 is already signed in. Otherwise it wires up the views, the
     * Google client, Firebase auth and three click handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Once any User row exists, the record with id 1 alone decides whether sign-in is skipped.
        List<User> users = User.listAll(User.class);
        if (users.size() > 0) {
            User myUser = User.findById(User.class, 1);
            if (myUser.isSignedIn()){ // checking if user is signed in
                Toast.makeText(getApplicationContext(), "Already Signed In",Toast.LENGTH_LONG).show(); // display notifcation
                // finish only schedules the close. onCreate still runs the setup below, and
                // onStart will still register the auth listener.
                finish(); // finishing activity
            }
        }

        progressDialog = findViewById(R.id.prgLoading); // initializing progress bar
        signInButton = findViewById(R.id.sign_in_button); // initializing button

        loginButton = findViewById(R.id.btn_login); // initializing button

        signup = findViewById(R.id.link_signup); // initializing textView

        name = findViewById(R.id.input_email); // initializing edit texts
        password = findViewById(R.id.input_password); // initializing edit texts
        cord = findViewById(R.id.coord);


        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, new GoogleApiClient.OnConnectionFailedListener() {
                    // The failure handler has an empty body, so a failed Play services connection
                    // shows nothing here. enableAutoManage ties the client's connect and
                    // disconnect to this activity's lifecycle.
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        // Initialize FirebaseAuth;
        mAuth = FirebaseAuth.getInstance();

        // Firebase calls this whenever the auth state changes, and also right after it is added in
        // onStart. So a user already signed in to Firebase is saved, and the activity closes
        // without a button press.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                // Both branches below hide the bar again, so it never stays visible after this
                // callback.
                progressDialog.setVisibility(View.VISIBLE);
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    progressDialog.setVisibility(View.GONE);
                    // User is signed in
                    Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                    // Falls back to an empty string when the profile has no photo, so userImage is
                    // never null on this route.
                    String imgUrl = "";
                    if (user.getPhotoUrl() != null) {
                        imgUrl = user.getPhotoUrl().toString();
                    }

                    // When any User exists, only email, image and name of record 1 are changed;
                    // signedIn and the other fields keep their stored values. Otherwise a new
                    // signed-in record is created.
                    List<User> users = User.listAll(User.class);
                    if (users.size() > 0) {
                        User myUser = User.findById(User.class, 1);
                        myUser.userEmail = user.getEmail();
                        myUser.userImage = imgUrl;
                        myUser.userName = user.getDisplayName();
                        myUser.save();
                    }else {
                        // The two trailing constructor arguments are empty strings here. The email
                        // route passes first and last name in those positions.
                        User newUser = new User(user.getDisplayName(), imgUrl, user.getEmail(), "", "");
                        newUser.signedIn = true;
                        newUser.save();
                    }

                    progressDialog.setVisibility(View.GONE);
                    MainActivity.setUser(); // call this method to set the details of the user
                    finish(); // finishing activity

                } else {
                    progressDialog.setVisibility(View.GONE);
                    // User is signed out
                    Log.d(TAG, "onAuthStateChanged:signed_out");
                }
            }
        };

        // Google route: signIn opens the account chooser, and the result comes back through
        // onActivityResult.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });


        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Signup.class));
            }
        });


        // The field text is read at click time. mySignIn then runs validate, which checks the
        // EditText contents themselves, not the strings passed in.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySignIn(name.getText().toString(), password.getText().toString());
            }
        });


    }

    /**
     * Shows the progress bar and starts Google's sign-in activity. onActivityResult hides the bar
     * for any result that returns.
     */
    private void signIn() {
        progressDialog.setVisibility(View.VISIBLE);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Validates the fields, then posts email and password to the login endpoint asynchronously. On
     * an accepted reply it stores the first returned user record, calls MainActivity.setUser and
     * finishes. On a rejected or failed reply it shows a snackbar and stays open.
     */
    public void mySignIn(String email, String pass) {
        progressDialog.setVisibility(View.VISIBLE);

        // A failed validation only hides the bar, because validate has already set error messages
        // on the fields.
        if (!validate()) {
            progressDialog.setVisibility(View.GONE);
        } else {
        // The Gson converter maps the reply JSON to UserResponse. The base URL ends in a slash,
        // which Retrofit requires for relative paths such as login.php to resolve beneath it.
        retrofit= new Retrofit.Builder().baseUrl("http://shopmart.example/mobileApp/").addConverterFactory(GsonConverterFactory.create()).build();
        ListResponse request = retrofit.create(ListResponse.class);
        Call<UserResponse> call = request.loginUser(email, pass);

        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread. That is why views are touched directly inside them.
        call.enqueue(new Callback<UserResponse>() {

            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                progressDialog.setVisibility(View.GONE);
                // A missing body, for example from an HTTP error, is routed into onFailure with
                // the status code. A 500 reply becomes IOException "HTTP 500" and shows "Login
                // Failed".
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                // The rejection test runs on the toString text of the converted UserResponse
                // object, not on the raw response body.
                if (response.body().toString().equals("No Record")) {
                    snackbar = Snackbar
                            .make(cord, "Login Invalid", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else {
                    UserResponse jsonResponse = response.body();
                    // Only the first record of the returned data is used below.
                    loginData = new ArrayList<UserData>(jsonResponse.getData());

                    // The image value from the reply is appended to Constant.Base. For example,
                    // "u1.jpg" becomes Constant.Base followed by "u1.jpg".
                    String imgUrl = Constant.Base + loginData.get(0).getImageUrl();
                    List<User> users = User.listAll(User.class);
                    // Same update-or-create pattern as the Google route, but this route also
                    // stores phone and address.
                    if (users.size() > 0) {
                        User myUser = User.findById(User.class, 1);
                        myUser.userEmail = loginData.get(0).getEmail();
                        myUser.userImage = imgUrl;
                        // The stored name is first and last name joined by one space, so "A" and
                        // "B" give "A B".
                        myUser.userName = loginData.get(0).getFname() +" "+ loginData.get(0).getLname() ;
                        myUser.phoneNumber = loginData.get(0).getPhone();
                        myUser.address = loginData.get(0).getAddress();
                        myUser.save();
                    }else {
                        User newUser = new User(loginData.get(0).getFname() +" "+ loginData.get(0).getLname() , imgUrl, loginData.get(0).getEmail(), loginData.get(0).getFname(), loginData.get(0).getLname());
                        newUser.phoneNumber = loginData.get(0).getPhone();
                        newUser.address = loginData.get(0).getAddress();
                        newUser.signedIn = true;
                        newUser.save();
                    }

                    MainActivity.setUser();
                    snackbar = Snackbar
                            .make(cord, "Signed In", Snackbar.LENGTH_SHORT);
                    snackbar.show();

                    finish(); // finishing activity
                }

            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {

                snackbar = Snackbar
                        .make(cord, "Login Failed", Snackbar.LENGTH_SHORT);
                snackbar.show();
                progressDialog.setVisibility(View.GONE);
            }
        });
    }
    }

    /**
     * Returns false when the email field has fewer than three characters or the password is empty.
     * It sets an error on each bad field and clears it on each good one. For example, "ab" with
     * password "x" fails only on the email field.
     */
    public boolean validate() {
        boolean valid = true;

        String s_name = name.getText().toString();
        String s_password = password.getText().toString();

        if (s_name.isEmpty() || s_name.length() < 3) {
            name.setError("empty");
            valid = false;
        } else {
            name.setError(null);
        }

        if (s_password.isEmpty()) {
            password.setError("empty");
            valid = false;
        } else {
            password.setError(null);
        }

        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        progressDialog.setVisibility(View.GONE);
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);
            } else {
                // Google Sign In failed, update UI appropriately
                Toast.makeText(getApplicationContext(), "Sign in Failed",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adding the listener here makes it fire at once with the current state. Removing it in
        // onStop stops callbacks while the screen is hidden; a sign-in completed meanwhile is
        // picked up on the next onStart.
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    /**
     * Exchanges the Google ID token for a Firebase sign-in. On success this method does nothing
     * more, because the AuthStateListener reacts to the new user and saves it. On failure it logs
     * and shows a toast.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());

        // The ID token is present because the sign-in options requested one with the default web
        // client id. The access-token argument is not needed for a Google credential.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)

                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    // The listener was registered with the activity, so Firebase drops this
                    // callback once the activity stops.
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                        progressDialog.setVisibility(View.GONE);

                        if (!task.isSuccessful()) {
                            progressDialog.setVisibility(View.GONE);
                            // there was an error
                            Log.w(TAG, "signInWithCredential", task.getException());
                            Toast.makeText(Login.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
