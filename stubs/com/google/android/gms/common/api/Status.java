// Stand-in for Google Play services: com.google.android.gms.common.api.Status. Not served by any registry.
// Codes as in the real CommonStatusCodes: 0 SUCCESS, 7 NETWORK_ERROR, 16 CANCELED; success is a code of 0 or less.
// toString names the code, for the app's log lines.
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
