// Stand-in for Google Play services / Firebase, a sign-in service this build cannot have: only the members the app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The sign-in screen is Google's: the intent names it, and its result intent carries the chosen
 * account under EXTRA_ACCOUNT. The sign-in succeeds only when that account is there.
 */
public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    /**
     * The client and its sign-in options are ignored in this stub.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        Object account = data == null ? null : data.getSerializableExtra(EXTRA_ACCOUNT);
        return new GoogleSignInResult(account instanceof GoogleSignInAccount ? (GoogleSignInAccount) account : null);
    }
}
