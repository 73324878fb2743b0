/*
 * Keeps the four signup indicator dots in step with the ViewPager, acting only when a page becomes
 * selected and ignoring scroll progress.
 */
package com.lornerex.msg;

import android.support.v4.view.ViewPager;

/**
 * ตัวฟังการเปลี่ยนหน้าของ ViewPager ในหน้าลงทะเบียน
 */

class SignupPageChangeListener implements ViewPager.OnPageChangeListener {
    final SignupActivity activity;

    SignupPageChangeListener(SignupActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        // ทำให้ทุกจุดกลับเป็นสีว่างก่อน (ไม่มีการเลือก)
        this.activity.dot1.setImageResource(R.drawable.c_border);
        this.activity.dot2.setImageResource(R.drawable.c_border);
        this.activity.dot3.setImageResource(R.drawable.c_border);
        this.activity.dot4.setImageResource(R.drawable.c_border);

        // Every dot is reset to the border image before updateDots gets the new position, so
        // updateDots starts from a row with no dot filled.
        this.activity.updateDots(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int i) {
    }
}
