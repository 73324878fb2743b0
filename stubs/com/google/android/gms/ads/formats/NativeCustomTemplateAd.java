// Stand-in for Google Play services (Mobile Ads): com.google.android.gms.ads.formats.NativeCustomTemplateAd and its
// listeners. Not served by any registry. Types only: the AdLoader stand-in never produces such an ad.
package com.google.android.gms.ads.formats;

/**
 * Only two of the real interface's methods are declared here.
 */
public interface NativeCustomTemplateAd {
    CharSequence getText(String assetName);

    void recordImpression();

    interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomTemplateAd ad, String assetName);
    }
}
