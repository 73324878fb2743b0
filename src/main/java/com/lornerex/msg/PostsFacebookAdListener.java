package com.lornerex.msg;

import android.view.View;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * Facebook banner callbacks. Type 2 records Facebook as the last banner source.
 */
class PostsFacebookAdListener implements com.facebook.ads.i {
    final PostsActivity postsActivity;

    PostsFacebookAdListener(PostsActivity postsActivity) {
        this.postsActivity = postsActivity;
    }

    /**
     * A successful load shows the container and resets the shared try counter to 0.
     */
    @Override
    public void a(com.facebook.ads.a_2 ad) {
        postsActivity.adContainer.setVisibility(View.VISIBLE);
        AppUtils.storeIntAsync(PrefKeys.lastBannerTypeKey, 2);
        AppUtils.storeIntAsync(PrefKeys.bannerTriesKey, 0);
        if (postsActivity.findViewById(R.id.ad_text) != null)
            postsActivity.findViewById(R.id.ad_text).setVisibility(View.GONE);
    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.h adError) {
        try {
            AppUtils.logMessage("FB AD ERROR", adError.b());
            AppUtils.storeIntAsync(PrefKeys.lastBannerTypeKey, 2);
            AppUtils.storeIntAsync(PrefKeys.bannerTriesKey, 1 + AppUtils.getStoredInt(PrefKeys.bannerTriesKey, 0));
            ad.a();
            if (postsActivity.interstitialAd != null)
                postsActivity.interstitialAd.a();
            if (AppUtils.getStoredInt(PrefKeys.bannerTriesKey, 0) >= 3) {
                postsActivity.adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {
    }
}
