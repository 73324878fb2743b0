/*
 * Copies the message editor's current text to the clipboard on click, and does nothing when the
 * editor is not yet created or holds no text.
 */
package com.lornerex.msg.fragment;

import android.view.View;

import com.lornerex.msg.util.AppUtils;

class CopyClickListener implements View.OnClickListener {
    final MessageEditFragment fragment;

    CopyClickListener(MessageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.messageEditor != null && fragment.messageEditor.getText().length() > 0)
            AppUtils.copyToClipboard(String.valueOf(fragment.messageEditor.getText()));
    }
}
