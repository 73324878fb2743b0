package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

class FbInterstitialListener implements NativeAdsManager.Listener {

    final HomeActivity activity;

    FbInterstitialListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        // fbAdsManager.getUniqueNativeAdCount() is re-read on every pass. Only non-null ads whose
        // getAdTitle() key is not yet in the static fbNativeAds are added, so the first ad for each
        // key is kept.
        for (int i = 0; i < this.activity.fbAdsManager.getUniqueNativeAdCount(); i++) {
            NativeAd ad = this.activity.fbAdsManager.nextNativeAd();
            if (ad != null && !HomeActivity.fbNativeAds.containsKey(ad.getAdTitle())) {
                HomeActivity.fbNativeAds.put(ad.getAdTitle(), ad);
            }
        }
        AppUtils.logInt("FB All", this.activity.fbAdsManager.getUniqueNativeAdCount());
    }

    @Override
    public void onAdError(AdError ex) {
        AppUtils.logMessage("FB Error", ex.getErrorMessage());
    }
}
