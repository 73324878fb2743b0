// Stand-in for Google Play services (Mobile Ads): com.google.android.gms.ads.formats.NativeAppInstallAd.
// Not served by any registry. Type only: the app keeps a table of them that nothing ever fills.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {
}
