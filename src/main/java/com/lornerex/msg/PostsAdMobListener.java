/*
 * AdMob banner listener for PostsActivity that counts failed loads in stored preferences and
 * retries the banner until the count reaches three, when it hides the ad panel instead. A
 * successful load shows the panel, hides the ad_text view if the layout has one and resets the
 * count. Both outcomes record banner type 1 as the last type used.
 */
package com.lornerex.msg;

import android.view.View;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class PostsAdMobListener extends com.google.android.gms.ads.AdListener {
    final PostsActivity postsActivity;

    PostsAdMobListener(PostsActivity postsActivity) {
        super();
        this.postsActivity = postsActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.storeIntAsync(PrefKeys.lastBannerTypeKey, 1);
        AppUtils.storeIntAsync(PrefKeys.bannerTriesKey, 1 + AppUtils.getStoredInt(PrefKeys.bannerTriesKey, 0));
        // Reading back the count just stored, the first two failures leave it at 1 and 2 and
        // reload; the third makes it 3 and hides the panel.
        if (AppUtils.getStoredInt(PrefKeys.bannerTriesKey, 0) < 3) {
            postsActivity.loadBannerAd();
        } else {
            postsActivity.adPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        postsActivity.adPanel.setVisibility(View.VISIBLE);
        if (postsActivity.findViewById(R.id.ad_text) != null)
            postsActivity.findViewById(R.id.ad_text).setVisibility(View.GONE);
        // Resetting the count here gives later failures three fresh attempts.
        AppUtils.storeIntAsync(PrefKeys.bannerTriesKey, 0);
        AppUtils.storeIntAsync(PrefKeys.lastBannerTypeKey, 1);

    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
