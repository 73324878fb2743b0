package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

class PostsNativeAdLoadedListener implements com.google.android.gms.ads.formats.m {
    final PostsActivity postsActivity;

    PostsNativeAdLoadedListener(PostsActivity postsActivity) {
        this.postsActivity = postsActivity;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.k ad) {
        try {
            AppUtils.logMessage("AppID", (String) ad.a("AppID"));
            ad.a();

            AppUtils.logMessage("ADS Colors", (String) ad.a("Color"));
            postsActivity.adNativeAd((String) ad.a("AppID"), ad);
            AppUtils.logInt("Google ADS", PostsActivity.nativeAds.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
