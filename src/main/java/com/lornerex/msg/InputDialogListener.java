/*
 * Dialog button listener that reads the EditText when clicked and passes the stored value and the
 * typed message to sendFeedbackEmail. An empty message sends nothing.
 */
package com.lornerex.msg;

import android.content.DialogInterface;
import android.widget.EditText;

class InputDialogListener implements DialogInterface.OnClickListener {
    final PostsActivity activity;
    final EditText text;
    final String value;


    InputDialogListener(PostsActivity activity, EditText text, String value) {
        this.activity = activity;
        this.text = text;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String message = text.getText().toString();
        if (!message.isEmpty()) {
            activity.sendFeedbackEmail(value, message);

        }
    }
}
