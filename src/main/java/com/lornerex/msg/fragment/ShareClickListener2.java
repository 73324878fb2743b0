/*
 * Shares the message through the system chooser on click, attaching the fragment's saved image
 * file when one exists. Exceptions are printed and swallowed.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class ShareClickListener2 implements View.OnClickListener {
    final MessageEditFragment fragment;

    ShareClickListener2(MessageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.shareFile(false, fragment.imageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
