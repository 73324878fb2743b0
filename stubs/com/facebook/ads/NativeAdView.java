// Stand-in for Facebook Audience Network 4.x (not served by any registry): com.facebook.ads.NativeAdView and its
// Type. render gives an empty view that shows nothing (no ad ever reaches it here).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        return new View(context);
    }

    public enum Type {
        HEIGHT_400
    }
}
