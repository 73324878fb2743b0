// Stand-in for Google Play services (Analytics): com.google.android.gms.analytics.Tracker.
// Not served by any registry. Records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
