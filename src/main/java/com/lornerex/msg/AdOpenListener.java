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

        String link3 = (String) nativeAd.getText("AppID");
        if (link3 != null && !link3.isEmpty()) {
            Intent j = activity.getPackageManager()
                    .getLaunchIntentForPackage(link3);

            if (j == null) {
                j = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + link3));

            }

            try {
                activity.startActivity(j);
            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
            }


        }
    }
}
