package com.lornerex.msg.fragment;

import android.widget.EditText;

/**
 * "Send" of the contact dialog (PostListFragment.showComposeDialog): the text goes by mail.
 * FeedbackSendListener under the name the fragment creates it by.
 */
class ReplySendListener extends FeedbackSendListener {

    ReplySendListener(PostListFragment f, EditText editText, String subject) {
        super(f, editText, subject);
    }
}
