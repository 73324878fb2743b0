/*
 * Ties the font dialog's seek bar to the font_size setting. The touch start and stop callbacks do
 * nothing, so all the work happens on each change.
 */
package com.lornerex.msg.fragment;

import android.widget.SeekBar;

import com.lornerex.msg.util.AppUtils;

class FontSizeChangeListener implements SeekBar.OnSeekBarChangeListener {

    final PostListFragment fragment;

    FontSizeChangeListener(PostListFragment f) {
        fragment = f;
    }

    /**
     * Every change, including non-user ones, stores the size, shows it as the title and redraws
     * the posts at once.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppUtils.storeIntAsync("font_size", progress);
        // The title shows the raw progress, so a progress of 18 reads as "18".
        fragment.dialog.setTitle(String.valueOf(progress));
        fragment.postAdapter.refresh();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
