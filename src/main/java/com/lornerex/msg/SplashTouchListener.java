/*
 * Touch listener for the splash screen that always returns false, so touches are not consumed and
 * reach the view's normal handling.
 */
package com.lornerex.msg;

import android.view.MotionEvent;
import android.view.View;

class SplashTouchListener implements View.OnTouchListener {
    final SplashActivity activity;

    SplashTouchListener(SplashActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
