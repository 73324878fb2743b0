/*
 * When the instance ID token is refreshed, starts both registration services, so a new token is
 * fetched and sent on through SendTokenTask and ServerRegistrationTask alike.
 */
package com.lornerex.msg.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called if InstanceID token needs to be refreshed.
     */
    @Override
    public void onTokenRefresh() {
        startService(new Intent(this, RegistrationIntentService.class));
        startService(new Intent(this, PublicRegistrationIntentService.class));
    }
}
