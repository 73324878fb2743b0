/*
 * Dialog button handler that takes the link typed in the field, logs it, and starts an
 * ActionRequestTask with it.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lornerex.msg.util.AppUtils;

class SendRequestListener implements DialogInterface.OnClickListener {
    final PostListFragment fragment;
    final EditText editText;

    SendRequestListener(PostListFragment f, EditText editText) {
        fragment = f;
        this.editText = editText;


    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String link = editText.getText().toString();
        AppUtils.logDebug(link);

        // Empty text starts no request. The link is sent as typed, with no trimming or format
        // check.
        if (!link.isEmpty()) {
           new ActionRequestTask(fragment).execute(new String[]{link});

        }
    }

}
