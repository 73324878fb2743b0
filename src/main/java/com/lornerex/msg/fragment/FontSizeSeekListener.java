/*
 * Live font-size control: on every progress change the value is stored under "font_size", shown as
 * the title of the owner's font-size menu item, and all adapter rows are redrawn so they pick up
 * the new size.
 */
package com.lornerex.msg.fragment;

import android.widget.SeekBar;

import com.lornerex.msg.util.AppUtils;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final CatsListFragment owner;

    FontSizeSeekListener(CatsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppUtils.storeIntAsync("font_size", progress);
        owner.fontSizeItem.setTitle(String.valueOf(progress));
        owner.adapter.notifyDataSetChanged();
    }
}
