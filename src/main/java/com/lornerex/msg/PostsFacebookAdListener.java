/*
 * Facebook banner listener for PostsActivity that shares the failure count with the AdMob banner
 * listener but records banner type 2. A load shows the ad panel, resets the count and hides the
 * ad_text view if present. An error logs the message, increments the count, destroys the failed ad
 * and hides the panel once the count is three or more.
 */
package com.lornerex.msg;

import android.view.View;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class PostsFacebookAdListener implements com.facebook.ads.AdListener {
    final PostsActivity postsActivity;

    PostsFacebookAdListener(PostsActivity postsActivity) {
        this.postsActivity = postsActivity;
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        postsActivity.adPanel.setVisibility(View.VISIBLE);
        AppUtils.storeIntAsync(PrefKeys.lastBannerTypeKey, 2);
        AppUtils.storeIntAsync(PrefKeys.bannerTriesKey, 0);
        if (postsActivity.findViewById(R.id.ad_text) != null)
            postsActivity.findViewById(R.id.ad_text).setVisibility(View.GONE);
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
        // Any exception thrown while handling the error, such as from a null adPanel, is printed
        // and kept inside this callback.
        try {
            AppUtils.logMessage("FB AD ERROR", adError.getErrorMessage());
            AppUtils.storeIntAsync(PrefKeys.lastBannerTypeKey, 2);
            AppUtils.storeIntAsync(PrefKeys.bannerTriesKey, 1 + AppUtils.getStoredInt(PrefKeys.bannerTriesKey, 0));
            ad.destroy();
            if (postsActivity.fullScreenAd != null)
                postsActivity.fullScreenAd.isLoaded();
            // Below three failures nothing is reloaded here and the panel keeps its current
            // visibility.
            if (AppUtils.getStoredInt(PrefKeys.bannerTriesKey, 0) >= 3) {
                postsActivity.adPanel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
    }
}
