/*
 * Tapping the third indicator dot fills it and animates the signup ViewPager to page 2, the third
 * of four pages.
 */
package com.lornerex.msg;

import android.view.View;

class SignupDot3ClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupDot3ClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.dot3.setImageResource(R.drawable.fill_circle);
        this.activity.viewPager.setCurrentItem(2, true);
    }
}
