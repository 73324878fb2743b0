// Stand-in for Google Play services (Analytics): com.google.android.gms.analytics.GoogleAnalytics.
// Not served by any registry. Hands out trackers that record nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * configResId is ignored; every call gives a new, empty Tracker.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
