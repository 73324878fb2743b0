package com.lornerex.msg;

import android.content.Intent;
import android.net.Uri;

class PostsNativeAdClickListener implements com.google.android.gms.ads.formats.l {
    final PostsActivity postsActivity;

    PostsNativeAdClickListener(PostsActivity postsActivity) {
        this.postsActivity = postsActivity;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.k nativeAppInstallAd, String assetID) {
        String appPackageName = (String) nativeAppInstallAd.a("AppID");
        if (appPackageName != null && !appPackageName.isEmpty()) {
            Intent launchIntent = postsActivity.getPackageManager().getLaunchIntentForPackage(appPackageName);
            if (launchIntent == null) {
                launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            }
            postsActivity.startActivity(launchIntent);
        }
    }
}
