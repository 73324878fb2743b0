/*
 * Applies the theme picked in the theme dialog by passing its index to ThemeManager. It then
 * rebuilds the pager and recolours the panel and the three counter texts from the new theme's
 * attributes.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ThemeManager;

class ThemeClickListener implements DialogInterface.OnClickListener {
    private final MessagePagerFragment fragment;

    ThemeClickListener(MessagePagerFragment messagePagerFragment) {
        this.fragment = messagePagerFragment;
    }

    public void onClick(DialogInterface dialog, int selectedTheme) {
        ThemeManager.setTheme(fragment.getActivity(), selectedTheme);
        ThemeManager.applyTheme(fragment.getActivity());
        // setupPager creates a fresh adapter so the pages are inflated again after applyTheme.
        fragment.setupPager();
        try {
            if (fragment.pagerPanel != null)
                fragment.pagerPanel.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
            fragment.unseenText.setTextColor(AppUtils.getThemeColor(com.lornerex.msg.R.attr.catTextColor));
            fragment.totalText.setTextColor(AppUtils.getThemeColor(com.lornerex.msg.R.attr.catTextColor));
            fragment.catNameText.setTextColor(AppUtils.getThemeColor(com.lornerex.msg.R.attr.catTextColor));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // The pager is pointed back at fragment.position after the rebuild and recolouring.
        fragment.pager.setCurrentItem(fragment.position);


        dialog.dismiss();
    }
}
