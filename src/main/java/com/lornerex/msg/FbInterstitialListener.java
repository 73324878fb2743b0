package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;
import com.facebook.ads.ao;
import com.facebook.ads.h;
import com.facebook.ads.u;

class FbInterstitialListener implements ao {

    final HomeActivity activity;

    FbInterstitialListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // adPool.b() is re-read on every pass. Only non-null ads whose m() key is not yet in the
        // static adCache are added, so the first ad for each key is kept.
        for (int i = 0; i < this.activity.adPool.b(); i++) {
            u ad = this.activity.adPool.c();
            if (ad != null && !HomeActivity.adCache.containsKey(ad.m())) {
                HomeActivity.adCache.put(ad.m(), ad);
            }
        }
        AppUtils.logInt("FB All", this.activity.adPool.b());
    }

    @Override
    public void a(h ex) {
        AppUtils.logMessage("FB Error", ex.b());
    }
}
