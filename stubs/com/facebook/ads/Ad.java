// Stand-in for Facebook Audience Network 4.x (not served by any registry): com.facebook.ads.Ad.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
