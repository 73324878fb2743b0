// Stand-in for Google Play services (Mobile Ads): com.google.android.gms.ads.AdLoader and its Builder (native ads).
// Not served by any registry. loadAd loads nothing: it tells the AdListener, on the main thread, that no ad came
// (ERROR_CODE_NO_FILL), and never calls the template listeners.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

public class AdLoader {
    private final AdListener adListener;

    AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * context and adUnitId are ignored; the real builder requests ads with them.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * The template id and both listeners are dropped, unlike the real builder, which keeps
         * them.
         */
        public Builder forCustomTemplateAd(String templateId,
                NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener onCustomTemplateAdLoadedListener,
                NativeCustomTemplateAd.OnCustomClickListener onCustomClickListener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
