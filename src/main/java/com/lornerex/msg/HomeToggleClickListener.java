/*
 * Click handler for the toolbar navigation toggle in HomeActivity that goes back one fragment and
 * resyncs the drawer indicator.
 */
package com.lornerex.msg;

import android.view.View;

import com.lornerex.msg.util.AppUtils;

class HomeToggleClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeToggleClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppUtils.logDebug("mDrawerToggle onClick");

        // Any drawerToggle error below is only printed, so the click still completes.
        this.activity.getSupportFragmentManager().popBackStack();

        try {
            // popBackStack only queues the pop, so syncState runs before the stack has changed.
            this.activity.drawerToggle.syncState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
