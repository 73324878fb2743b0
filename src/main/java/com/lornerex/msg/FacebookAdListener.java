package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

/**
 * Ad Listener For Native Ads, Facebook Ads
 */
class FacebookAdListener implements com.facebook.ads.NativeAdsManager.Listener {


    final PostsActivity activity;


    FacebookAdListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {

        // Calls nextNativeAd() getUniqueNativeAdCount() times, with the count re-read on each
        // pass; a null ad or one whose getAdTitle() key is already in the static map is skipped,
        // so the first stored entry wins.
        for (int i = 0; i < activity.facebookAdsManager.getUniqueNativeAdCount(); i++) {
            com.facebook.ads.NativeAd ad = activity.facebookAdsManager.nextNativeAd();
            if (ad != null && !PostsActivity.fbNativeAds.containsKey(ad.getAdTitle())) {
                PostsActivity.fbNativeAds.put(ad.getAdTitle(), ad);

            }
        }
        AppUtils.logInt("FB All", activity.facebookAdsManager.getUniqueNativeAdCount());

    }

    @Override
    public void onAdError(com.facebook.ads.AdError adError) {
        AppUtils.logMessage("FB Error", adError.getErrorMessage());
    }
}
