/*
 * Dialog button handler that reads the typed feedback and, if any text was entered, passes it with
 * the fixed subject to the fragment's sendFeedbackEmail.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

class FeedbackSendListener implements DialogInterface.OnClickListener {
    final String subject;
    final PostListFragment fragment;
    final EditText editText;

    FeedbackSendListener(PostListFragment f, EditText editText, String subject) {
        fragment = f;
        this.editText = editText;
        this.subject = subject;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String msg = editText.getText().toString();

        // Empty input sends nothing. Text of only spaces is not empty and is still sent.
        if (!msg.isEmpty()) {
            fragment.sendFeedbackEmail(msg, subject);

        }
    }

}
