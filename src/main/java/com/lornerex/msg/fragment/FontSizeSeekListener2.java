/*
 * Reacts to each move of the font-size SeekBar opened by MessagePagerFragment.showFontSizeDialog.
 * Every change is stored under "font_size" and shown as the dialog's title. The pager is then
 * rebuilt with setupPager, after which the saved position is selected again.
 */
package com.lornerex.msg.fragment;

import android.widget.SeekBar;

import com.lornerex.msg.util.AppUtils;

class FontSizeSeekListener2 implements SeekBar.OnSeekBarChangeListener {

    private final MessagePagerFragment fragment;

    public FontSizeSeekListener2(MessagePagerFragment messagePagerFragment) {
        this.fragment = messagePagerFragment;
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean positive) {
        AppUtils.storeIntAsync("font_size", progress);
        fragment.fontSizeDialog.setTitle(String.valueOf(progress));
        try {
            fragment.setupPager();
            fragment.pager.setCurrentItem(fragment.position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void onStartTrackingTouch(SeekBar touchedSeekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
