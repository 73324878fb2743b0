// Stand-in for Google Play services (Mobile Ads): com.google.android.gms.ads.AdListener. Not served by any registry.
// Every method does nothing; the ad stand-ins only ever call onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
