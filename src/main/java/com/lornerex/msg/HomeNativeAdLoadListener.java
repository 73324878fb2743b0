/*
 * Receives loaded native custom-template ads for HomeActivity. It logs the "AppID" and "Color"
 * text assets, records an impression, and registers the ad with the activity under its AppID.
 */
package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

/**
 * Ad Native Load Listener
 */
class HomeNativeAdLoadListener implements com.google.android.gms.ads.formats.NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener {


    final HomeActivity activity;

    HomeNativeAdLoadListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomTemplateAdLoaded(com.google.android.gms.ads.formats.NativeCustomTemplateAd templateAd) {
        // An exception in any step is printed. Because the impression is recorded before
        // addNativeAd, it still counts if adding the ad fails.
        try

        {
            AppUtils.logMessage("AppID", (String) templateAd.getText("AppID"));
            templateAd.recordImpression();
            AppUtils.logMessage("ADS Colors", (String) templateAd.getText("Color"));
            activity.addNativeAd((String) templateAd.getText("AppID"), templateAd);
            AppUtils.logInt("Google ADS", HomeActivity.nativeContentAds.size());
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

    }

}
