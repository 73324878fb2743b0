/*
 * Tapping the fourth indicator dot fills it and animates the signup ViewPager to page 3, the last
 * of four pages.
 */
package com.lornerex.msg;

import android.view.View;

class SignupDot4ClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupDot4ClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.dot4.setImageResource(R.drawable.fill_circle);
        this.activity.viewPager.setCurrentItem(3, true);
    }
}
