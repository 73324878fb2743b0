/*
 * Copies a message's title to the clipboard on tap and shows a short Snackbar on the copy icon.
 */
package com.lornerex.msg.adapter.holder2;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.util.AppUtils;

class CopyClickListener implements View.OnClickListener {

    final MsgViewHolder owner;
    final MsgModel model;

    CopyClickListener(MsgViewHolder owner, MsgModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {

        // A Snackbar failure is caught here, so the clipboard copy below runs either way.
        try {
            Snackbar.make(owner.copyIcon, owner.context.getString(R.string.msg_copied), Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.copyToClipboard(model.title);
    }
}
