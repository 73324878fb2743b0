/*
 * Closes UpgradeActivity after storing the current time under check_update, which records when the
 * upgrade prompt was dismissed.
 */
package com.lornerex.msg;

import android.view.View;

import com.lornerex.msg.util.AppUtils;

class UpgradeDismissListener implements View.OnClickListener {
    final UpgradeActivity activity;

    UpgradeDismissListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppUtils.storeCurrentTime(this.activity.context, "check_update");
        this.activity.finish();
    }
}
