/*
 * Reacts to each change of HomeActivity's fragment back stack by locking or unlocking the
 * navigation drawer and clearing the toolbar title, then logs the new entry count.
 */
package com.lornerex.msg;

import android.support.v4.app.FragmentManager;

import com.lornerex.msg.util.AppUtils;

class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {


    final HomeActivity activity;

    BackStackChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onBackStackChanged() {
        if (this.activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            this.activity.setDrawerLocked(true);
            this.activity.toolbar.setTitle("");
            if (this.activity.findViewById(R.id.home_fragment2) != null) {
            }
        } else {
            // The drawer is unlocked only when the layout holds home_fragment2, and at a depth of
            // exactly 1 the title is reset through setToolbarTitle.
            if (this.activity.findViewById(R.id.home_fragment2) != null) {
                this.activity.setDrawerLocked(false);
            }

            if (this.activity.getSupportFragmentManager().getBackStackEntryCount() == 1) {
                this.activity.setToolbarTitle("");
            }
        }

        AppUtils.logInt("Change", this.activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
