// Stand-in for Google Play services (Instance ID): com.google.android.gms.iid.InstanceIDListenerService.
// Not served by any registry. Starting the service counts as a token refresh: onStartCommand calls onTokenRefresh().
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
