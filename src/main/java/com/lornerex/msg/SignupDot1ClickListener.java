/*
 * Tapping the first indicator dot fills it and animates the signup ViewPager to page 0, the first
 * of four pages.
 */
package com.lornerex.msg;

import android.view.View;

class SignupDot1ClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupDot1ClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.dot1.setImageResource(R.drawable.fill_circle);
        this.activity.viewPager.setCurrentItem(0, true);
    }
}
