/*
 * Handles the positive answer of the share dialog. It reads the message at the position captured
 * when the dialog was built. It then opens a ShareFragment over R.id.container with that message's
 * id and title and the pager's current selectedFormat. The transaction goes on the back stack, so
 * Back returns to the pager.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;

class EditClickListener implements DialogInterface.OnClickListener {
    private final MessagePagerFragment fragment;
    private final int position;

    EditClickListener(MessagePagerFragment messagePagerFragment, int position) {
        this.fragment = messagePagerFragment;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        MsgModel msgModel = fragment.adapter.messages.get(position);
        ShareFragment shareFragment = ShareFragment.newInstance(msgModel.id, fragment.selectedFormat, msgModel.title, 0, "0");
        android.support.v4.app.FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, shareFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
