// Stand-in for Google Play services (Mobile Ads): com.google.android.gms.ads.InterstitialAd. Not served by any
// registry. Never loaded: loadAd tells the listener, on the main thread, that no ad came (ERROR_CODE_NO_FILL);
// isLoaded is false and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored; loadAd here runs without a unit id, while the real one throws
     * IllegalStateException.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
