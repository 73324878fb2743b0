// Stand-in for Google Play services (auth): com.google.android.gms.auth.GoogleAuthException, which
// google-api-client-android's GoogleAccountCredential catches and wraps. Not served by any registry.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
