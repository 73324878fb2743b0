package com.lornerex.msg;

import android.app.Activity;
import android.support.v4.app.au;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.a.e;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lornerex.msg.fragment.CatsListFragment;
import com.lornerex.msg.util.AppUtils;

/**
 * Saves and clears any search text in a(View) and restores it in b(View). b(View) also opens a
 * pending category.
 */
class HomeDrawerToggle extends e {
    final HomeActivity activity;

    HomeDrawerToggle(HomeActivity activity,
                     Activity drawerChromeTabActivity,
                     DrawerLayout sidebarDrawerLayout,
                     Toolbar toolbarTitleView,
                     int drawerImageResId,
                     int drawerCloseDescResId) {
        super(drawerChromeTabActivity,
                sidebarDrawerLayout,
                toolbarTitleView,
                drawerImageResId,
                drawerCloseDescResId);
        this.activity = activity;
    }

    public void a(int newState) {
        // Calls super first so the base handling of the new state runs.
        super.a(newState);
        AppUtils.logDebug("onDrawerStateChanged");
    }

    public void a(View drawerView) {
        // searchView may be null. Text is saved only when non-empty, so an older saved query
        // survives an empty view. The cast expects i() to hold a String.
        if (this.activity.searchView != null &&
                this.activity.searchView.i().length() > 0) {
            this.activity.searchQuery = (String) this.activity.searchView.i();
            this.activity.searchView.b("");
        }

        try {
            // toolbarHelper errors are only printed, so the super call below still runs.
            this.activity.toolbarHelper.a();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.a(drawerView);
    }

    public void a(View drawerView, float slideOffset) {
        super.a(drawerView, slideOffset);
    }

    public void b(View drawerView) {
        // searchQuery is read before the null check, so it must never be null.
        if (this.activity.searchQuery.length() > 0 &&
                this.activity.searchView != null) {
            this.activity.searchView.b(this.activity.searchQuery);
        }

        try {
            this.activity.toolbarHelper.a();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 0 means no category is pending. Otherwise a CatsListFragment for that id, with "0", goes
        // into R.id.container under tag "msg_list_123".
        if (this.activity.selectedCategoryId != 0) {
            CatsListFragment msgListFragment = CatsListFragment.newInstance(
                    this.activity.selectedCategoryId, "0");
            au fragmentTransaction = this.activity.f().a();
            fragmentTransaction.b(R.id.container,
                    msgListFragment, "msg_list_123");
            fragmentTransaction.a((String) null);
            fragmentTransaction.a();
        }
        // Reset on every call so the same category is not opened again next time.
        this.activity.selectedCategoryId = 0;

        super.b(drawerView);
    }
}
