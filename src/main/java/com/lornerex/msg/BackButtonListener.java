/*
 * Sends a view click to the activity's onBackPressed, so the button acts the same as a system back
 * press.
 */
package com.lornerex.msg;

import android.view.View;

class BackButtonListener implements View.OnClickListener {


    final PostsActivity activity;

    BackButtonListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
