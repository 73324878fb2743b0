// Stand-in for Facebook Audience Network 4.x (not served by any registry): com.facebook.ads.AdListener.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
