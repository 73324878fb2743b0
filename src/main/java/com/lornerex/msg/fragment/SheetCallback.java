/*
 * Dismisses the owning account list fragment once the bottom sheet reports state 5. Sliding and
 * every other state change are ignored.
 */
package com.lornerex.msg.fragment;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    final AccountListFragment fragment;

    SheetCallback(AccountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == 5) {
            fragment.dismiss();
        }
    }
}
