/*
 * Handles the Google banner ad in HomeActivity, hiding the progress bar on either outcome and
 * marking provider 1 as the last one tried.
 */
package com.lornerex.msg;

import android.view.View;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.google.android.gms.ads.AdListener;

class HomeAdListener2 extends AdListener {
    final HomeActivity activity;

    HomeAdListener2(HomeActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
        this.activity.progressBar.setVisibility(View.GONE);
        AppUtils.storeIntAsync(PrefKeys.AD_FAIL_COUNT, 0);
        AppUtils.storeIntAsync(PrefKeys.LAST_AD_PROVIDER, 1);
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
        this.activity.progressBar.setVisibility(View.GONE);
        AppUtils.storeIntAsync(PrefKeys.LAST_AD_PROVIDER, 1);
        AppUtils.storeIntAsync(PrefKeys.AD_FAIL_COUNT, AppUtils.getStoredInt(PrefKeys.AD_FAIL_COUNT, 0) + 1);
        // Shares AD_FAIL_COUNT with FbAdListener. While the count is below 3 the Facebook ad is
        // tried next, so the two providers can take turns; from 3 on, the ad container is hidden.
        if (AppUtils.getStoredInt(PrefKeys.AD_FAIL_COUNT, 0) < 3) {
            this.activity.loadFacebookAd();
        } else {
            this.activity.adContainer.setVisibility(View.GONE);
        }
    }
}
