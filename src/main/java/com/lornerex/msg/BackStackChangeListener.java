package com.lornerex.msg;

import android.support.v4.app.ai;

import com.lornerex.msg.util.AppUtils;

class BackStackChangeListener implements ai {


    final HomeActivity activity;

    BackStackChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void a() {
        // At 0, navigation is enabled and the search text cleared. Otherwise navigation is
        // disabled only when home_fragment2 exists, and at exactly 1 the title is blanked.
        if (this.activity.f().e() == 0) {
            this.activity.setNavigationEnabled(true);
            this.activity.searchView.b("");
            if (this.activity.findViewById(R.id.home_fragment2) != null) {
            }
        } else {
            if (this.activity.findViewById(R.id.home_fragment2) != null) {
                this.activity.setNavigationEnabled(false);
            }

            if (this.activity.f().e() == 1) {
                this.activity.setTitleText("");
            }
        }

        // Logs the count after each change.
        AppUtils.logInt("Change", this.activity.f().e());
    }
}
