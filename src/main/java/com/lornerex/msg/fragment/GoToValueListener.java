/*
 * Keeps fragment.position in step with the Go To number picker, which counts from one: choosing 5
 * sets position to index 4, which is applied when OK is pressed.
 */
package com.lornerex.msg.fragment;

import android.widget.NumberPicker;

import com.lornerex.msg.util.AppUtils;

class GoToValueListener implements NumberPicker.OnValueChangeListener {
    private final MessagePagerFragment fragment;

    GoToValueListener(MessagePagerFragment messagePagerFragment) {
        this.fragment = messagePagerFragment;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        AppUtils.logInt("Go To", newVal);
        fragment.position = newVal - 1;

    }
}
