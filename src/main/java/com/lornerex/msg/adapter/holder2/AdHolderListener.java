/*
 * AdHolder registers this on its AdView; it touches only that holder's container and the stored
 * try counter.
 */
package com.lornerex.msg.adapter.holder2;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * Shows the ad row once an ad has loaded. A failure keeps it hidden and counts a native ads try;
 * after 3 the lists switch to banners (CatsListFragment.onDestroy).
 */
class AdHolderListener extends AdListener {
    final AdHolder holder;

    AdHolderListener(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
        // A success resets the count, so only failures in a row add up: fail, fail, load, fail
        // leaves 1.
        AppUtils.storeIntAsync(PrefKeys.nativeAdsTriesKey, 0);
        holder.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.storeIntAsync(PrefKeys.nativeAdsTriesKey, AppUtils.getStoredInt(PrefKeys.nativeAdsTriesKey, 0) + 1);
        holder.container.setVisibility(View.GONE);
    }
}
