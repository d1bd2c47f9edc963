// Stand-in for Google Play services / Firebase, a sign-in service this build cannot have: only the members the app calls.
package com.google.firebase.auth;

public interface AuthResult {
}
