package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;
import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
        // One reading of the window decides both the cancel and the show.
        final boolean inTime = AppUtils.getElapsedSince(this.activity, "ad_load") < 6000;
        try {
            AppUtils.logDebug("Ads onAdLoaded");

            // The 6000 ms window is measured from the "ad_load" mark. A later load leaves
            // launchTimerTask pending and never shows the ad.
            if (inTime) {
                this.activity.mHandler.removeCallbacks(this.activity.launchTimerTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is checked again outside the try, so the show call still runs if removeCallbacks
        // threw.
        if (inTime) {
            this.activity.splashAd.show();
        }
    }

    /**
     * A failure only logs, and the pending launchTimerTask still decides when the app moves on.
     */
    public void onAdFailedToLoad(int errorCode) {
        try {
            AppUtils.logDebug("Ads Failed To Load");
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void onAdClosed() {
        AppUtils.logDebug("Ads closed, starting app");

        try {
            // launchTimerTask is cancelled before launchNext, so only this path continues.
            this.activity.mHandler.removeCallbacks(this.activity.launchTimerTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.activity.launchNext();
    }
}
