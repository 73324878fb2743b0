/*
 * Fetches a GCM token for the gcm_defaultSenderId sender on the IntentService worker thread. The
 * token goes to SendTokenTask, which stores it and sends it to the backend through the api built
 * here from the application context. SENT_TOKEN_TO_SERVER is cleared when the fetch or hand-off
 * throws and set true by SendTokenTask on status 1. A REGISTRATION_COMPLETE local broadcast goes
 * out in both cases.
 */
package com.lornerex.msg.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ServiceFactory;
import com.alvatix.api.request.AlvatixApi;
import com.google.android.gms.iid.InstanceID;

public class RegistrationIntentService extends IntentService {

    private static final String[] topics = {"report"};
    /**
     * Must be assigned before SendTokenTask runs, since its background step calls regGcm on it;
     * onHandleIntent assigns it before calling execute.
     */
    AlvatixApi api = null;
    private final String apiKey = "YOUR_API_KEY";
    final String gcmSenderId = "YOUR_GCM_SENDER_ID" + "@gcm.googleapis.com";


    public RegistrationIntentService() {
        super("RegIntentService");
    }

    /**
     * Passes the gcm registration token to the server. If the server is
     * updated successfully, it is recorded in shared preferences.
     */

    private void sendTokenToServer(String token) {
        new SendTokenTask(this).execute(new String[]{token});
    }

    /**
     * Generates a new registration token for gcm then publishes it to the main
     * server.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            api = ServiceFactory.createApi(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.logMessage("InstanceID", InstanceID.getInstance(this).getId());

        InstanceID instanceID = InstanceID.getInstance(this);

        try {
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
            AppUtils.logMessage("RegIntentService", "GCM Registration Token: " + token);
            sendTokenToServer(token);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logMessage("RegIntentService", "Failed to complete token refresh");
            AppUtils.storeBoolean("SENT_TOKEN_TO_SERVER", false);
        }

        // Sent right after execute returns, so receivers may get it before the token has reached
        // the server.
        Intent registrationComplete = new Intent("REGISTRATION_COMPLETE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

}
