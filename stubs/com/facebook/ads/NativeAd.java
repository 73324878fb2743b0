// Stand-in for Facebook Audience Network 4.x (not served by any registry): com.facebook.ads.NativeAd.
// Never loads: the NativeAdsManager stand-in hands out none, so this is little more than a type.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }

    public String getAdTitle() {
        return null;
    }
}
