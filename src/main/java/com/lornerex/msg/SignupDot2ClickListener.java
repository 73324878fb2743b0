/*
 * Tapping the second indicator dot fills it and animates the signup ViewPager to page 1, the
 * second of four pages.
 */
package com.lornerex.msg;

import android.view.View;

class SignupDot2ClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupDot2ClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.dot2.setImageResource(R.drawable.fill_circle);
        this.activity.viewPager.setCurrentItem(1, true);
    }
}
