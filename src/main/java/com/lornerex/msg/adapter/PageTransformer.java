/*
 * ViewPager calls transformPage for each visible page with its offset from the centre; pages one
 * full width or more away are fully transparent.
 */
package com.lornerex.msg.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a page out as it slides away from the centre.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0);
        } else {
            // Alpha falls linearly with the offset: 0 is fully opaque, and 0.25 or -0.25 gives
            // 0.75.
            page.setAlpha(1 - Math.abs(position));
        }
    }
}
