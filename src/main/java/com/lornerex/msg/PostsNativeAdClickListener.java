/*
 * Click handler for custom-template native ads that reads the "AppID" text asset as a package name
 * and opens that app, or its store page when the app cannot be launched.
 */
package com.lornerex.msg;

import android.content.Intent;
import android.net.Uri;

class PostsNativeAdClickListener implements com.google.android.gms.ads.formats.NativeCustomTemplateAd.OnCustomClickListener {
    final PostsActivity postsActivity;

    PostsNativeAdClickListener(PostsActivity postsActivity) {
        this.postsActivity = postsActivity;
    }

    @Override
    public void onCustomClick(com.google.android.gms.ads.formats.NativeCustomTemplateAd templateAd, String assetID) {
        String appPackageName = (String) templateAd.getText("AppID");
        // A missing or empty AppID makes the click do nothing.
        if (appPackageName != null && !appPackageName.isEmpty()) {
            Intent launchIntent = postsActivity.getPackageManager().getLaunchIntentForPackage(appPackageName);
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, so the market URI is used instead.
            if (launchIntent == null) {
                launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            }
            postsActivity.startActivity(launchIntent);
        }
    }
}
