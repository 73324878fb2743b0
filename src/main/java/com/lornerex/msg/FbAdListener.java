/*
 * Handles Facebook banner ad results for HomeActivity. It records in stored prefs that provider 2
 * was used last and tracks repeated failures, which decide whether the ad container stays visible.
 */
package com.lornerex.msg;

import android.view.View;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FbAdListener implements AdListener {
    final HomeActivity activity;

    FbAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded(Ad ad) {
        this.activity.adContainer.setVisibility(View.VISIBLE);
        AppUtils.storeIntAsync(PrefKeys.LAST_AD_PROVIDER, 2);
        // A successful load resets the failure count that HomeAdListener2 also increments. It also
        // hides the ad_text placeholder when the layout has one.
        AppUtils.storeIntAsync(PrefKeys.AD_FAIL_COUNT, 0);
        if (this.activity.findViewById(R.id.ad_text) != null) {
            this.activity.findViewById(R.id.ad_text).setVisibility(View.GONE);
        }
    }

    public void onAdClicked(Ad ad) {
    }

    public void onError(Ad ad, AdError error) {
        try {
            AppUtils.logMessage("FB AD ERROR", error.getErrorMessage());
            AppUtils.storeIntAsync(PrefKeys.LAST_AD_PROVIDER, 2);
            AppUtils.storeIntAsync(PrefKeys.AD_FAIL_COUNT, AppUtils.getStoredInt(PrefKeys.AD_FAIL_COUNT, 0) + 1);
            ad.destroy();
            // interstitialAd may be null, so it is called only when set.
            if (this.activity.interstitialAd != null) {
                this.activity.interstitialAd.isLoaded();
            }

            // Once the stored failure count reaches 3, the container is hidden, and counts of 1 or
            // 2 keep it shown. Any exception in this handler is only printed.
            if (AppUtils.getStoredInt(PrefKeys.AD_FAIL_COUNT, 0) >= 3) {
                this.activity.adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
