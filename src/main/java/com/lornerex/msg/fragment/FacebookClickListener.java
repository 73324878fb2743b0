/*
 * Starts the fragment's Facebook link share on click. Any exception it throws is printed and
 * swallowed, so the click cannot crash.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {
    final MessageEditFragment fragment;

    FacebookClickListener(MessageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.shareToFacebook();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
