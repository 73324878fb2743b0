// Stand-in for Google Play services (Mobile Ads): com.google.android.gms.ads.doubleclick.PublisherAdRequest and its
// Builder. Not served by any registry. A plain value: the test devices are accepted and forgotten.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
