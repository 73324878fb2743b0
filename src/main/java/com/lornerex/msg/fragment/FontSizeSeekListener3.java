/*
 * Live font-size control: each step of the seek bar stores the value under font_size, shows it as
 * the dialog title and rebinds every post row so the text resizes at once.
 */
package com.lornerex.msg.fragment;

import android.widget.SeekBar;

import com.lornerex.msg.util.AppUtils;

class FontSizeSeekListener3 implements SeekBar.OnSeekBarChangeListener {
    final PostListFragment2 fragment;

    FontSizeSeekListener3(PostListFragment2 postListFragment2) {
        this.fragment = postListFragment2;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * fromUser is ignored, so a progress change made from code is stored and applied the same way.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppUtils.storeIntAsync("font_size", progress);
        fragment.dialog.setTitle(String.valueOf(progress));
        fragment.postAdapter.notifyDataSetChanged();
    }
}
