/*
 * Handles a click on the account preference by asking SettingsFragment to show its sign-out
 * confirmation dialog, and returns true so the click counts as handled.
 */
package com.lornerex.msg.fragment;

import android.preference.Preference;

class AccountClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    AccountClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public boolean onPreferenceClick(Preference clickedPreference) {
        this.settingsFragment.confirmSignOut();
        return true;
    }
}
