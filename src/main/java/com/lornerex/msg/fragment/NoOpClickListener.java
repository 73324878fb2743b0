/*
 * Click handler for the second post list whose onClick is empty, so the view it is set on ignores
 * taps.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PostListFragment2 fragment;

    NoOpClickListener(PostListFragment2 postListFragment2) {
        this.fragment = postListFragment2;
    }

    public void onClick(View v) {
    }
}
