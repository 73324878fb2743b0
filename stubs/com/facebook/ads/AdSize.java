// Stand-in for Facebook Audience Network 4.x (not served by any registry): com.facebook.ads.AdSize, the one size
// the app uses.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
