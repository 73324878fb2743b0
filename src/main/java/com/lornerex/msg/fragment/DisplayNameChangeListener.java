/*
 * When the display-name preference changes, starts a SubmitTask that sends the new value to the
 * server, and returns true so the preference keeps the value at once without waiting for the
 * reply.
 */
package com.lornerex.msg.fragment;

import android.preference.Preference;

class DisplayNameChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settingsFragment;

    DisplayNameChangeListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object value) {
        new SubmitTask(this.settingsFragment).execute(new String[]{value.toString()});
        return true;
    }
}
