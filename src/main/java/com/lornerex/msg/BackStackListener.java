/*
 * Updates PostsActivity's navigation lock, toolbar title and subtitle whenever the fragment back
 * stack changes size, then logs the new entry count.
 */
package com.lornerex.msg;

import com.lornerex.msg.util.AppUtils;

class BackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    final PostsActivity activity;

    BackStackListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {

        // With an empty back stack, navigation is locked and the title cleared. Otherwise it is
        // unlocked only when home_fragment2 exists, and exactly one entry clears the subtitle.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.setNavLocked(true);
            activity.toolbar.setTitle("");
            if (activity.findViewById(R.id.home_fragment2) != null) {
            }
        } else {
            if (activity.findViewById(R.id.home_fragment2) != null) {
                activity.setNavLocked(false);
            }

            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 1) {
                activity.setToolbarSubtitle("");
            }

        }

        AppUtils.logInt("Change", activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
