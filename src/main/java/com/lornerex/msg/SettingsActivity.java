/*
 * Hosts the settings fragment after recording itself as AppUtils' current context and applying the
 * chosen theme.
 */
package com.lornerex.msg;

import android.os.Bundle;

import com.lornerex.msg.fragment.SettingsFragment;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ThemeManager;

/**
 * The settings screen: it shows SettingsFragment.
 */
public class SettingsActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppUtils.context is shared static state, and it is set again in onResume so that it
        // points at whichever screen is in front.
        AppUtils.context = this;
        ThemeManager.applyTheme(this);
        // On a recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.context = this;
    }
}
