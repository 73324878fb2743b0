/*
 * Opens the fragment's format dialog on click when the message editor holds text, and otherwise
 * shows a styled no-text toast. If the editor is not yet created, the click does nothing.
 */
package com.lornerex.msg.fragment;

import android.view.View;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

class FormatClickListener2 implements View.OnClickListener {
    final MessageEditFragment fragment;

    FormatClickListener2(MessageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.messageEditor != null) {
            if (fragment.messageEditor.getText().length() > 0) {
                fragment.showFormatDialog();
            } else {
                AppUtils.showStyledToast(fragment.getString(R.string.no_text), 6);
            }
        }
    }
}
