package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

/**
 * Ad Native Load Listener
 */
class HomeNativeAdLoadListener implements com.google.android.gms.ads.formats.m {


    final HomeActivity activity;

    HomeNativeAdLoadListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.k unifiedNativeAd) {
        // A failed String cast of any asset lands in the catch, so that ad is never added.
        try

        {
            AppUtils.logMessage("AppID", (String) unifiedNativeAd.a("AppID"));
            unifiedNativeAd.a();
            AppUtils.logMessage("ADS Colors", (String) unifiedNativeAd.a("Color"));
            // The ad is stored under the "AppID" asset, read again rather than reused from the log
            // line.
            activity.addNativeAd((String) unifiedNativeAd.a("AppID"), unifiedNativeAd);
            AppUtils.logInt("Google ADS", HomeActivity.nativeAds.size());
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

    }

}
