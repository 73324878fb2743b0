/*
 * Picker change handler that copies the picked number into the list fragment's spanCount and logs
 * it under "Hours"; no view is redrawn here.
 */
package com.lornerex.msg.fragment;

import android.widget.NumberPicker;

import com.lornerex.msg.util.AppUtils;

class HoursPickerListener implements NumberPicker.OnValueChangeListener {

    final PostListFragment fragment;

    HoursPickerListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        fragment.spanCount = newVal;
        AppUtils.logInt("Hours", fragment.spanCount);
    }

}
