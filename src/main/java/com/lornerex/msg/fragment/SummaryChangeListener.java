/*
 * Keeps a preference's summary in step with its value. The change listener picks the display text
 * by preference type, and returning true lets the new value be saved.
 */
package com.lornerex.msg.fragment;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;

/**
 * Shows a preference's value as its summary: a list entry's label, a ringtone's title, or the
 * text itself.
 */
class SummaryChangeListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);
            // Example: values {"s", "l"} with entries {"Small", "Large"} and the new value "l"
            // give index 1 and the summary "Large". A value not in the list gives -1 and clears
            // the summary.
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else if (preference instanceof RingtonePreference) {
            if (stringValue.isEmpty()) {
                preference.setSummary(null);
            } else {
                Ringtone ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(stringValue));
                // getRingtone gives null when the URI does not resolve, and the summary is cleared
                // then.
                preference.setSummary(ringtone == null ? null : ringtone.getTitle(preference.getContext()));
            }
        } else {
            preference.setSummary(stringValue);
        }
        return true;
    }
}
