/*
 * Preference handler for the theme list: it stores the chosen value, shows the chosen entry's
 * label as the summary, and asks the settings screen to confirm the change.
 */
package com.lornerex.msg.fragment;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.lornerex.msg.util.AppUtils;

class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settingsFragment;

    ThemeChangeListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object value) {
        // The shared changeListener is called with the value still stored in preferences, not the
        // new one, because this handler runs before the new value is saved.
        SettingsFragment.changeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        try {
            ListPreference listPref = (ListPreference) preference;
            String sVal = value.toString();
            int prefIndex = listPref.findIndexOfValue(sVal);
            AppUtils.storeString("themes", sVal);
            // findIndexOfValue returns -1 for a value not in the list, which clears the summary. A
            // preference that is not a ListPreference fails the cast and is only logged.
            preference.setSummary(prefIndex >= 0 ? listPref.getEntries()[prefIndex] : null);
            this.settingsFragment.confirmThemeChange();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true lets the preference save the new value, even when the steps above failed.
        return true;
    }
}
