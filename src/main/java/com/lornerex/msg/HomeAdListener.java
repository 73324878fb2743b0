/*
 * Listens to a Google ad for HomeActivity. It clears a stored load-try counter on load, resets the
 * activity's clickCount when the ad opens, and hands close events to onAdsClosed.
 */
package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;
import com.google.android.gms.ads.AdListener;

class HomeAdListener extends AdListener {
    final HomeActivity activity;

    HomeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
        AppUtils.storeIntAsync("AdLoadTries", 0);
    }

    /**
     * A failed load is only logged with its error code, and nothing is retried here.
     */
    public void onAdFailedToLoad(int errorCode) {
        try {
            AppUtils.logInt("onAdFailedToLoad", errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAdClosed() {
        this.activity.onAdsClosed();
    }

    public void onAdOpened() {
        try {
            // clickCount is reset only in this callback.
            this.activity.clickCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
