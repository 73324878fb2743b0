// Stand-in for Google Play services (GCM): com.google.android.gms.gcm.GcmListenerService, the receiver of push
// messages. Not served by any registry. This is how a push reaches the app here: start the app's subclass with an
// Intent whose extras are the message data; the "from" extra is taken out and passed as the sender (as the real
// service does), and the remaining extras go to onMessageReceived(from, data) on the calling thread.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            String from = extras.getString("from");
            extras.remove("from");
            onMessageReceived(from, extras);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
