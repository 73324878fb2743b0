/*
 * AdMob listener for HomeActivity that overrides only load failures, logging the error code under
 * "ADS ERROR". Other events keep AdListener's default behaviour.
 */
package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

/**
 * Ad error listener for HomeActivity
 */
class HomeAdErrorListener extends com.google.android.gms.ads.AdListener {


    final HomeActivity activity;

    HomeAdErrorListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.logInt("ADS ERROR",errorCode);
    }
}
