package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class HomeAdsTask implements Runnable {

    final HomeActivity activity;

    HomeAdsTask(HomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        AppUtils.logDebug("Start Ads Task");
        if (AppUtils.isNetworkAvailable()) {
            this.activity.loadAds();
            // loadAds runs before the switch for every provider. AD_PROVIDER defaults to 1.
            switch (AppUtils.getStoredInt(PrefKeys.AD_PROVIDER, 1)) {
                case 1:
                    this.activity.loadAdMobAd();
                    return;
                case 2:
                    this.activity.loadFacebookAd();
                    return;
                case 3:
                    // After AdMob (1) Facebook loads, after Facebook (2) AdMob. Any other value falls
                    // through to default and loads nothing.
                    if (AppUtils.getStoredInt(PrefKeys.LAST_AD_PROVIDER, 1) == 1) {
                        this.activity.loadFacebookAd();
                        return;
                    } else if (AppUtils.getStoredInt(PrefKeys.LAST_AD_PROVIDER, 1) == 2) {
                        this.activity.loadAdMobAd();
                        return;
                    }
                default:
                    return;
            }
        }
        // ไม่มีเครือข่าย: ลองใหม่ภายหลัง
        this.activity.handler.removeCallbacks(this.activity.pendingTask);
        // The runnable is removed before reposting, so only one retry waits adsRetryDelayMs ms.
        this.activity.handler.postDelayed(this.activity.pendingTask, this.activity.adsRetryDelayMs);
    }
}
