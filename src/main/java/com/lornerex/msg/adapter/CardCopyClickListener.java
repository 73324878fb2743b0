/*
 * Click listener bound to one message: it shows a short snackbar, then copies the message's title
 * text through AppUtils.copyToClipboard.
 */
package com.lornerex.msg.adapter;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.util.AppUtils;

/**
 * Copy button of MessageAdapter's card: copies the message and says so.
 */
class CardCopyClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MsgModel msg;

    CardCopyClickListener(MessageAdapter adapter, MsgModel msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        // A failure to show the snackbar is only logged, and the copy below still happens.
        try {
            Snackbar.make(v, adapter.context.getString(R.string.msg_copied), Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.copyToClipboard(msg.title);
    }
}
