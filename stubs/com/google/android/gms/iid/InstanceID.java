// Stand-in for Google Play services (Instance ID): com.google.android.gms.iid.InstanceID.
// Not served by any registry. The id and each token (one per sender and scope) are local values: random UUIDs made on
// first use and kept in the SharedPreferences file "iid_stand_in", so they stay the same across restarts.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private static InstanceID instance;

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences("iid_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context.getApplicationContext());
        }
        return instance;
    }

    public String getId() {
        return stored("id");
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        return stored("token|" + authorizedEntity + "|" + scope);
    }

    private synchronized String stored(String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).commit();
        }
        return value;
    }
}
