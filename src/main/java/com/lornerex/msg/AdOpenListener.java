package com.lornerex.msg;

import android.content.Intent;
import android.net.Uri;

/**
 * Click listener for native ads: opens the advertised app, or its store page when it is not installed
 */
class AdOpenListener implements com.google.android.gms.ads.formats.NativeCustomTemplateAd.OnCustomClickListener {


    final HomeActivity activity;

    AdOpenListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomClick(com.google.android.gms.ads.formats.NativeCustomTemplateAd nativeAd, String assetName) {

        String advertisedPackage = (String) nativeAd.getText("AppID");
        // A null or empty AppID makes the click do nothing.
        if (advertisedPackage != null && !advertisedPackage.isEmpty()) {
            Intent j = activity.getPackageManager()
                    .getLaunchIntentForPackage(advertisedPackage);

            if (j == null) {
                j = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + advertisedPackage));

            }

            // If no activity can handle the intent, for example no store app for market URIs, the
            // exception is printed and the click is dropped.
            try {
                activity.startActivity(j);
            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
            }


        }
    }
}
