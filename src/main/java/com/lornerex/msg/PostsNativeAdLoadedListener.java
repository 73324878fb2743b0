/*
 * Handles a loaded custom-template native ad by logging its AppID and Color assets, recording an
 * impression and passing the ad to PostsActivity.addNativeAd under its AppID, then logging the
 * size of the static nativeAds collection.
 */
package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

class PostsNativeAdLoadedListener implements com.google.android.gms.ads.formats.NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener {
    final PostsActivity postsActivity;

    PostsNativeAdLoadedListener(PostsActivity postsActivity) {
        this.postsActivity = postsActivity;
    }

    @Override
    public void onCustomTemplateAdLoaded(com.google.android.gms.ads.formats.NativeCustomTemplateAd ad) {
        // Any exception, such as a cast failure on an asset, is printed and the remaining steps
        // are skipped.
        try {
            AppUtils.logMessage("AppID", (String) ad.getText("AppID"));
            ad.recordImpression();

            AppUtils.logMessage("ADS Colors", (String) ad.getText("Color"));
            postsActivity.addNativeAd((String) ad.getText("AppID"), ad);
            AppUtils.logInt("Google ADS", PostsActivity.nativeAds.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
