// Stand-in for Google Play services (auth): com.google.android.gms.auth.UserRecoverableAuthException, which
// google-api-client-android's GoogleAccountCredential catches and wraps. Not served by any registry; never thrown here.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
