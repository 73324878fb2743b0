/*
 * Reacts to a choice in the theme dialog: it saves the theme index, applies the theme to the
 * current activity, redraws the post list in the new colours and closes the dialog. Only the
 * background colour step is guarded. An exception from setTheme, applyTheme or refresh reaches the
 * caller, and the dialog stays open.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lornerex.msg.SplashActivity;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ThemeManager;

class ThemePickListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;

    ThemePickListener(PostListFragment f) {
        fragment = f;
    }

    /**
     * which is the chosen theme index.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeManager.setTheme(fragment.getActivity(), which);

        Intent i = new Intent(fragment.getActivity(), SplashActivity.class);

        // The theme is applied before the adapter refresh, so the rows redraw in the new theme.
        ThemeManager.applyTheme(fragment.getActivity());

        fragment.postAdapter.refresh();

        try {
            // The colour is read after applying the theme, so it matches the new theme. A failure
            // is logged, and the dialog still closes.
            fragment.recyclerView.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

}
