/*
 * Shares the message directly to WhatsApp on click, with the saved image when one exists.
 * Exceptions are printed and swallowed.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class WhatsAppClickListener implements View.OnClickListener {
    final MessageEditFragment fragment;

    WhatsAppClickListener(MessageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.shareFile(true, fragment.imageFile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
