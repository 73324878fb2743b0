// Stand-in for Facebook Audience Network 4.x (not served by any registry): com.facebook.ads.AdSettings.
// Test devices are accepted and forgotten.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
