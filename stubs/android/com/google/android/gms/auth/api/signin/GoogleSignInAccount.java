// Stand-in for Google Play services / Firebase, a sign-in service this build cannot have: only the members the app calls.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A signed-in Google account. Its id token is what Firebase is given; the accounts issued in this
 * process stand for Google's servers, which would vouch for the token.
 */
public class GoogleSignInAccount implements Serializable {
    private static final Map<String, GoogleSignInAccount> ISSUED = new HashMap<>();

    private final String id;
    private final String email;
    private final String displayName;
    private final String photoUrl;

    public GoogleSignInAccount(String id, String email, String displayName, String photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        ISSUED.put(getIdToken(), this);
    }

    public static GoogleSignInAccount forIdToken(String idToken) {
        return ISSUED.get(idToken);
    }

    public String getId() {
        return id;
    }

    /**
     * Built from the id here rather than issued by Google's servers, and present even when no
     * token was requested.
     */
    public String getIdToken() {
        return "id-token-" + id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
