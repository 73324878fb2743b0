/*
 * Handles AdMob ad events for PostsActivity. A successful load resets the stored "AdLoadTries"
 * counter to 0, and a failed load only logs the error code. Closing a full-screen ad is passed to
 * the activity, and opening an ad resets its adClickCount.
 */
package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

/**
 * Ad Listener For Standard AdMob Ads
 */
class AdLoadListener extends com.google.android.gms.ads.AdListener {

    final PostsActivity activity;

    AdLoadListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

        AppUtils.storeIntAsync("AdLoadTries", 0);

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        try {
            AppUtils.logInt("onAdFailedToLoad", errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClosed() {

        // The activity decides what follows a closed full-screen ad, so this listener keeps no
        // state of its own.
        activity.onFullScreenAdClosed();

    }

    @Override
    public void onAdOpened() {
        try {

            // adClickCount returns to 0 whenever onAdOpened() is called.
            activity.adClickCount=0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
