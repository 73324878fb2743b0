// Stand-in for Google Play services (auth): com.google.android.gms.auth.GoogleAuthUtil, as google-api-client-android
// 1.22.0's GoogleAccountCredential calls it. Not served by any registry.
// THE TOKEN IS THE ACCOUNT NAME ITSELF: getToken(context, accountName, scope) returns accountName unchanged, whatever
// the scope, so the "Authorization: Bearer <token>" header carries exactly the chosen account name, and the server
// stand-in reads the user from it. With no account chosen (null or empty) it throws GoogleAuthException, which the
// credential turns into an IOException. invalidateToken does nothing.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null || accountName.isEmpty()) {
            throw new GoogleAuthException("No account chosen");
        }
        return accountName;
    }

    public static void invalidateToken(Context context, String token) {
    }
}
