package com.lornerex.msg;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lornerex.msg.fragment.CatsListFragment;
import com.lornerex.msg.util.AppUtils;

/**
 * Saves and clears any search text in onDrawerOpened and restores it in onDrawerClosed. onDrawerClosed also opens a
 * pending category.
 */
class HomeDrawerToggle extends ActionBarDrawerToggle {
    final HomeActivity activity;

    HomeDrawerToggle(HomeActivity activity,
                     Activity hostActivity,
                     DrawerLayout sidebarDrawerLayout,
                     Toolbar drawerToolbar,
                     int drawerOpenDescResId,
                     int drawerCloseDescResId) {
        super(hostActivity,
                sidebarDrawerLayout,
                drawerToolbar,
                drawerOpenDescResId,
                drawerCloseDescResId);
        this.activity = activity;
    }

    public void onDrawerStateChanged(int newState) {
        // Calls super first so the base handling of the new state runs.
        super.onDrawerStateChanged(newState);
        AppUtils.logDebug("onDrawerStateChanged");
    }

    public void onDrawerOpened(View drawerView) {
        // toolbar may be null. Text is saved only when non-empty, so an older saved query
        // survives an empty view. The cast expects getTitle() to hold a String.
        if (this.activity.toolbar != null &&
                this.activity.toolbar.getTitle().length() > 0) {
            this.activity.searchQuery = (String) this.activity.toolbar.getTitle();
            this.activity.toolbar.setTitle("");
        }

        try {
            // drawerToggle errors are only printed, so the super call below still runs.
            this.activity.drawerToggle.syncState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDrawerOpened(drawerView);
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
    }

    public void onDrawerClosed(View drawerView) {
        // searchQuery is read before the null check, so it must never be null.
        if (this.activity.searchQuery.length() > 0 &&
                this.activity.toolbar != null) {
            this.activity.toolbar.setTitle(this.activity.searchQuery);
        }

        try {
            this.activity.drawerToggle.syncState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 0 means no category is pending. Otherwise a CatsListFragment for that id, with "0", goes
        // into R.id.container under tag "msg_list_123".
        if (this.activity.selectedTab != 0) {
            CatsListFragment msgListFragment = CatsListFragment.newInstance(
                    this.activity.selectedTab, "0");
            FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container,
                    msgListFragment, "msg_list_123");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        // Reset on every call so the same category is not opened again next time.
        this.activity.selectedTab = 0;

        super.onDrawerClosed(drawerView);
    }
}
