/*
 * Handles a tap in a theme picker dialog: it stores the tapped index as the theme, reapplies the
 * theme to the activity, then rebinds the post list and repaints its background so the rows
 * already shown pick up the new colors.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lornerex.msg.SplashActivity;
import com.lornerex.msg.util.ThemeManager;
import com.lornerex.msg.util.AppUtils;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
    final PostListFragment2 fragment;

    ClearCacheClickListener(PostListFragment2 postListFragment2) {
        this.fragment = postListFragment2;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped list item, passed unchanged to ThemeManager as the
        // theme.
        ThemeManager.setTheme(fragment.getActivity(), which);
        Intent splash = new Intent(fragment.getActivity(), SplashActivity.class);
        ThemeManager.applyTheme(fragment.getActivity());
        fragment.postAdapter.notifyDataSetChanged();
        try {
            // A failure reading the theme color is only logged, so the dialog still closes below.
            fragment.recyclerView.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
