package com.lornerex.msg.fragment;

import android.support.design.widget.j;
import android.view.View;

class SheetCallback extends j {
    final AccountListFragment fragment;

    SheetCallback(AccountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View bottomSheet, float slideOffset) {
    }

    @Override
    public void a(View bottomSheet, int newState) {
        // Only state 5 triggers the fragment call. Other states and slide offsets are ignored.
        if (newState == 5) {
            fragment.a();
        }
    }
}
