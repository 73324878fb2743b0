/*
 * Theme-choice dialog handler: the clicked item's position is passed to ThemeManager as the theme,
 * the theme is applied to the owner's activity, and then the list is redrawn before the dialog
 * closes.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lornerex.msg.SplashActivity;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ThemeManager;

class RestartAppClickListener implements DialogInterface.OnClickListener {
    private final CatsListFragment owner;

    RestartAppClickListener(CatsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeManager.setTheme(owner.getActivity(), which);
        Intent intent = new Intent(owner.getActivity(), SplashActivity.class);
        ThemeManager.applyTheme(owner.getActivity());
        owner.adapter.notifyDataSetChanged();

        try {
            // The colour is read after applyTheme so it matches the new theme; a failure is
            // printed and the dialog still closes.
            owner.recyclerView.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.dismiss();
    }
}
