/*
 * Stores the token and sends it to the backend with regGcm on the AsyncTask background thread.
 * Back in onPostExecute, it sets SENT_TOKEN_TO_SERVER to true when the response status is 1.
 */
package com.lornerex.msg.gcm;

import android.os.AsyncTask;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.app.backend.api.client.model.ApiResponse;

class SendTokenTask extends AsyncTask<String, Void, ApiResponse> {
    final RegistrationIntentService service;

    SendTokenTask(RegistrationIntentService service) {
        this.service = service;
    }

    protected ApiResponse sendTokenInBackground(String... params) {
        ApiResponse res = null;
        try {
            // The token is stored before the request, so it is kept even when the call throws.
            AppUtils.storeString(PrefKeys.gcmTokenKey, params[0]);
            res = service.api.regGcm(params[0]).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }


    protected void handleTokenResult(Object res) {
        try {
            // A null response, from a call that threw, or any status other than 1 leaves the flag
            // as it was.
            if (res != null) {
                if (((ApiResponse) res).getStatus() == 1) {
                    AppUtils.storeBoolean("SENT_TOKEN_TO_SERVER", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected ApiResponse doInBackground(String... params) {

        return sendTokenInBackground(params);
    }

    @Override
    protected void onPostExecute(ApiResponse res) {
        handleTokenResult(res);
    }
}
