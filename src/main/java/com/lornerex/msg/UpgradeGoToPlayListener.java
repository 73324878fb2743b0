/*
 * Click handler for the upgrade screen's store button. It opens the app's page through the market:
 * scheme, saves the time under check_update, and closes the screen.
 */
package com.lornerex.msg;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lornerex.msg.util.AppUtils;

class UpgradeGoToPlayListener implements View.OnClickListener {
    final UpgradeActivity activity;

    UpgradeGoToPlayListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the app's store page, then saves the time under "check_update" and closes the upgrade
     * screen, as the cancel button does.
     */
    public void onClick(View v) {
        try {
            // When no app handles market: links, starting the activity fails. That failure is only
            // logged, and the steps below still run.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + this.activity.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The time is written whether or not the store opened.
        AppUtils.storeCurrentTime(this.activity.context, "check_update");
        this.activity.finish();
    }
}
