/*
 * On its worker thread, builds the api client through ServiceFactory and fetches a GCM token for
 * the gcm_defaultSenderId sender. The token goes to ServerRegistrationTask, which registers the
 * device with the backend. If getting or handing on the token throws, REGISTER_TO_SERVER is stored
 * as false. No REGISTRATION_COMPLETE broadcast is sent here.
 */
package com.lornerex.msg.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ServiceFactory;
import com.alvatix.api.request.AlvatixApi;
import com.google.android.gms.iid.InstanceID;

public class PublicRegistrationIntentService extends IntentService {

    private static final String[] topics = {"report"};
    /**
     * Set in onHandleIntent and read later by ServerRegistrationTask. If createApi throws it stays
     * null, so the task's call fails inside its own try and REGISTER_TO_SERVER ends up false.
     */
    AlvatixApi api = null;
    private final String apiKey = "YOUR_API_KEY";
    final String gcmSenderId = "YOUR_GCM_SENDER_ID" + "@gcm.googleapis.com";


    public PublicRegistrationIntentService() {
        super("RegIntentService");
    }

    /**
     * Passes the gcm registration token to the server. If the server is
     * updated successfully, it is recorded in shared preferences.
     */

    private void sendTokenToServer(String token) {
        new ServerRegistrationTask(this).execute(new String[]{token});
    }

    /**
     * Generates a new registration token for gcm then publishes it to the main
     * server.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            api = ServiceFactory.createApi();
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
            AppUtils.storeBoolean("REGISTER_TO_SERVER", false);
        }
    }

}
