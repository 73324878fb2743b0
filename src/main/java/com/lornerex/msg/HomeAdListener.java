package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;
import com.google.android.gms.ads.a_2;

class HomeAdListener extends a_2 {
    final HomeActivity activity;

    HomeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void a() {
        // A successful load resets the "AdLoadTries" counter to 0.
        AppUtils.storeIntAsync("AdLoadTries", 0);
    }

    public void a(int errorCode) {
        try {
            // Failures are only logged and are not counted here.
            AppUtils.logInt("onAdFailedToLoad", errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void b() {
        this.activity.onAdsClosed();
    }

    public void c() {
        try {
            // adFailCount is reset only in this callback.
            this.activity.adFailCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
