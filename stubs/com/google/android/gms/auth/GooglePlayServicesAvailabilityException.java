// Stand-in for Google Play services (auth): com.google.android.gms.auth.GooglePlayServicesAvailabilityException,
// which google-api-client-android's GoogleAccountCredential catches and wraps. Not served by any registry; never
// thrown here.
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    private final int connectionStatusCode;

    public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
