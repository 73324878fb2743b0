/*
 * Click handler whose onClick is empty, so a tap on the view it is set on does nothing.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final PostListFragment fragment;

    EmptyViewClickListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {

    }
}
