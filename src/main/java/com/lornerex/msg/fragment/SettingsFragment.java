/*
 * Builds the settings screen from an XML preference resource and wires its behavior once the view
 * exists. Summaries mirror stored values, the theme list and the account and display-name entries
 * get their own listeners, and two rows show the package version name and a stored number. It also
 * builds the sign-out and theme-change confirmation dialogs that its listeners call back into,
 * each button being a small listener class that holds this fragment. An exception partway through
 * setup is logged and skips the rest of the wiring.
 */
package com.lornerex.msg.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

public class SettingsFragment extends PreferenceFragment {
    /**
     * One static summary listener is shared by every preference passed to bindSummary.
     */
    static Preference.OnPreferenceChangeListener changeListener = new SummaryChangeListener();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_notification2);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = super.onCreateView(inflater, container, savedInstanceState);
        try {
            // Wiring runs after super.onCreateView because findPreference needs the preferences
            // added in onCreate.
            initPreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflatedView;
    }

    private void initPreferences() {
        PreferenceCategory fakeHeader = new PreferenceCategory(getActivity());
        fakeHeader.setTitle(R.string.pref_header_notifications);

        bindSummary(findPreference("notifications_new_message_ringtone"));
        bindSummary(findPreference("update_times"));
        bindSummary(findPreference(PrefKeys.displayNameKey));
        bindSummary(findPreference(PrefKeys.acctNameKey));

        ListPreference listPreference = (ListPreference) findPreference("themes");
        // The summary is the entry whose value matches the stored theme: a stored "2" at index 2
        // shows the third entry, and a value not in the list gives -1 and clears the summary.
        int themeIndex = listPreference.findIndexOfValue(AppUtils.getStoredStringOrDefault("themes", "0"));
        listPreference.setSummary(themeIndex >= 0 ? listPreference.getEntries()[themeIndex] : null);
        listPreference.setOnPreferenceChangeListener(new ThemeChangeListener(this));

        findPreference("ACCT_NAME").setOnPreferenceClickListener(new AccountClickListener(this));
        // A preference holds one change listener, so if this key is the one bound by bindSummary
        // above, this listener replaces the summary listener.
        findPreference("display_name").setOnPreferenceChangeListener(new DisplayNameChangeListener(this));

        Preference versionPref = findPreference("app_ver");
        try {
            // A NameNotFoundException is only logged and leaves the version summary unset.
            versionPref.setSummary(getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0)
                    .versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Preference batchVersionPref = findPreference("batch_ver");
        try {
            // Shows the number stored under pVersionKey, or the p_version resource value when
            // nothing is stored.
            int code = AppUtils.getStoredInt(getActivity(),
                    PrefKeys.pVersionKey, getResources().getInteger(R.integer.p_version));
            batchVersionPref.setSummary(Integer.toString(code));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared listener, then calls it once with the currently stored string so the summary
     * is filled when the screen opens; an unset key passes "", and a failure here is logged
     * without stopping the remaining bindings.
     */
    private static void bindSummary(Preference myPref) {
        try {
            myPref.setOnPreferenceChangeListener(changeListener);
            changeListener.onPreferenceChange(myPref, PreferenceManager.getDefaultSharedPreferences(myPref.getContext()).getString(myPref.getKey(), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes goes to SignInConfirmListener, which clears the account and opens sign-in; No only
     * closes the dialog.
     */
    final void confirmSignOut() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(getActivity().getResources().getString(R.string.change_acct_confirm))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_yes), new SignInConfirmListener(this))
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_no), new CancelClickListener2(this));
        alertBuilder.create().show();
    }

    /**
     * Yes goes to RestartAppClickListener3, which relaunches the app; No only closes the dialog.
     */
    final void confirmThemeChange() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(getActivity().getResources().getString(R.string.theme_change_confirm))
                .setTitle(getActivity().getResources().getString(R.string.pref_theme_title))
                .setPositiveButton(getActivity().getResources().getString(R.string.dialog_yes), new RestartAppClickListener3(this))
                .setNegativeButton(getActivity().getResources().getString(R.string.dialog_no), new DismissThemeListener(this));
        alertBuilder.create().show();
    }
}
