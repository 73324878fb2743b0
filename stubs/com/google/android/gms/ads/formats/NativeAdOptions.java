// Stand-in for Google Play services (Mobile Ads): com.google.android.gms.ads.formats.NativeAdOptions and its Builder.
// Not served by any registry. A plain value with no options.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
