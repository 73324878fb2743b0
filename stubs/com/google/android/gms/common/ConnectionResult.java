// Stand-in for Google Play services: com.google.android.gms.common.ConnectionResult. Not served by any registry.
// Only a type here: the GoogleApiClient stand-in never fails, so no listener receives one.
package com.google.android.gms.common;

public final class ConnectionResult {
    public ConnectionResult(int statusCode) {
    }
}
