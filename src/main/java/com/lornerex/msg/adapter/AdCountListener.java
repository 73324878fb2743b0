package com.lornerex.msg.adapter;

import com.lornerex.msg.util.AppUtils;
import com.google.android.gms.ads.AdListener;

/**
 * Each call to onAdLoaded() bumps the shared adCount, which picks the size of the next banner.
 */
class AdCountListener extends AdListener {


    final MessageAdapter adapter;

    AdCountListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onAdFailedToLoad(int errorCode) {


    }

    @Override
    public void onAdLoaded() {
        adapter.adCount++;
        AppUtils.logInt("ADS", adapter.adCount);
    }

    @Override
    public void onAdClosed() {


    }

    @Override
    public void onAdOpened() {


    }

    @Override
    public void onAdLeftApplication() {

    }
}
