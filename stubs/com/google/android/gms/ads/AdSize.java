// Stand-in for Google Play services (Mobile Ads): com.google.android.gms.ads.AdSize. Not served by any registry.
// The sizes the app picks from, with the real widths and heights (SMART_BANNER: full width -1 by automatic height -2);
// the AdView stand-in shows nothing, so no size is ever read.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    /**
     * Width and height are dropped; the real class keeps them.
     */
    public AdSize(int width, int height) {
    }
}
