/*
 * Opens the fragment's image picker on click. The result comes back through the fragment's
 * onActivityResult.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class PickImageClickListener implements View.OnClickListener {
    final MessageEditFragment fragment;

    PickImageClickListener(MessageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickImage();
    }
}
