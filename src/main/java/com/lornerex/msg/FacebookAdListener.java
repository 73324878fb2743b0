package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

/**
 * Ad Listener For Native Ads, Facebook Ads
 */
class FacebookAdListener implements com.facebook.ads.ao {


    final PostsActivity activity;


    FacebookAdListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

        // Calls c() b() times, with b() re-read on each pass; a null ad or one whose m() key is
        // already in the static map is skipped, so the first stored entry wins.
        for (int i = 0; i < activity.facebookAdsManager.b(); i++) {
            com.facebook.ads.u ad = activity.facebookAdsManager.c();
            if (ad != null && !PostsActivity.facebookAds.containsKey(ad.m())) {
                PostsActivity.facebookAds.put(ad.m(), ad);

            }
        }
        AppUtils.logInt("FB All", activity.facebookAdsManager.b());

    }

    @Override
    public void a(com.facebook.ads.h adError) {
        AppUtils.logMessage("FB Error", adError.b());
    }
}
