package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * Ads Refresh Task Runnable Class
 */
class AdsRefreshRunnable implements Runnable {

    final PostsActivity activity;

    AdsRefreshRunnable(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.logDebug("Start Ads Task");
        // Offline, the task reschedules after adsRetryDelayMs; removing pending posts first keeps a
        // single copy queued. Online, this method does not repost it.
        if (!AppUtils.isNetworkAvailable()) {
            activity.handler.removeCallbacks(activity.adsRefreshTask);
            activity.handler.postDelayed(activity.adsRefreshTask, activity.adsRetryDelayMs);
        } else {

            activity.prepareAds();
            // The type defaults to 1, and any value other than 1, 2 or 3 shows no banner. For type
            // 3, a last type other than 1 or 2 also shows nothing. lastBannerTypeKey is not
            // written here.
            switch (AppUtils.getStoredInt(PrefKeys.bannerTypeKey, 1)) {

                case 1: {
                    activity.showPrimaryBanner();
                }
                break;
                case 2: {
                    activity.showSecondaryBanner();
                }
                break;
                case 3: {

                    // alternate from the banner type shown last
                    if(AppUtils.getStoredInt(PrefKeys.lastBannerTypeKey, 1)==1){
                        activity.showSecondaryBanner();
                    }else if(AppUtils.getStoredInt(PrefKeys.lastBannerTypeKey, 1)==2){
                        activity.showPrimaryBanner();
                    }
                }
                break;
            }


        }
    }


}
