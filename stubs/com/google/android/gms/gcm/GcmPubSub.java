// Stand-in for Google Play services (GCM): com.google.android.gms.gcm.GcmPubSub, topic subscriptions.
// Not served by any registry. Nothing goes to a server: the subscribed topics are kept in memory, in this process.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {
    private static GcmPubSub instance;

    private final Set<String> topics = Collections.synchronizedSet(new HashSet<String>());

    private GcmPubSub() {
    }

    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null) {
            instance = new GcmPubSub();
        }
        return instance;
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        topics.add(topic);
    }

    public void unsubscribe(String registrationToken, String topic) throws IOException {
        topics.remove(topic);
    }
}
