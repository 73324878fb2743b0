// Stand-in for Facebook Audience Network 4.x (not served by any registry): com.facebook.ads.NativeAdsManager.
// Loads nothing: loadAds tells the listener, on the main thread, onAdError(AdError.NO_FILL); it holds no ads, so
// getUniqueNativeAdCount is 0 and nextNativeAd is null.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private Listener listener;

    /**
     * placementId and numAdsRequested are ignored, where the real manager requests that many ads.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdError(AdError.NO_FILL);
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return 0;
    }

    public NativeAd nextNativeAd() {
        return null;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
