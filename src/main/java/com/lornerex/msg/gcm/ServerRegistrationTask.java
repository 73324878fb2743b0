/*
 * Registers the device with the backend on the AsyncTask background thread. It sends the package
 * name, a fixed version string, the Android id, make, model, OS release plus SDK level, the Google
 * Play services version code and the token. On the main thread the result sets REGISTER_TO_SERVER,
 * and status 1 also starts default topic subscription.
 */
package com.lornerex.msg.gcm;

import android.os.AsyncTask;
import android.os.Build;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.app.backend.api.client.model.ApiResponse;

class ServerRegistrationTask extends AsyncTask<String, Void, ApiResponse> {
    final PublicRegistrationIntentService service;

    ServerRegistrationTask(PublicRegistrationIntentService service) {
        this.service = service;
    }

    protected ApiResponse registerWithServer(String... params) {
        ApiResponse res = null;
        try {
            // Storing the token first lets the default topic subscription started after success
            // read it back from preferences.
            AppUtils.storeString(PrefKeys.gcmTokenKey, params[0]);
            res = service.api.addAppUser(AppUtils.getAppPackageName(), "3.0.8", AppUtils.getAndroidId(),
                    android.os.Build.MANUFACTURER, android.os.Build.MODEL,
                    android.os.Build.VERSION.RELEASE + " " + Integer.toString(Build.VERSION.SDK_INT),
                    Integer.toString(service.getApplicationContext().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode),
                    params[0]).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }


    protected void handleRegisterResult(ApiResponse res) {
        try {
            // A null response means the request threw, so the flag goes false. A status other than
            // 1 leaves the flag unchanged and starts no subscription.
            if (res == null) {
                AppUtils.storeBoolean("REGISTER_TO_SERVER", false);
            } else {
                if (res.getStatus() == 1) {
                    AppUtils.storeBoolean("REGISTER_TO_SERVER", true);
                    new DefaultTopicManager().subscribeDefaultTopics(service.getApplicationContext());
                }
            }
        } catch (Exception e) {
            AppUtils.storeBoolean("REGISTER_TO_SERVER", false);
            e.printStackTrace();
        }

    }

    @Override
    protected ApiResponse doInBackground(String... params) {
        return registerWithServer(params);
    }

    @Override
    protected void onPostExecute(ApiResponse res) {
        handleRegisterResult(res);
    }
}
