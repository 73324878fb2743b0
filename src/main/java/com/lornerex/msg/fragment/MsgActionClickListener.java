package com.lornerex.msg.fragment;

import android.content.DialogInterface;

/**
 * Dialog button that runs owner.shareToApp on the message at index with the stored package name, then
 * closes the dialog.
 */
class MsgActionClickListener implements DialogInterface.OnClickListener {
    private final CatsListFragment owner;
	private final int index;
	private final String text;

    MsgActionClickListener(CatsListFragment owner, int index, String text) {
		this.owner = owner;
		this.index = index;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.shareToApp(owner.messages.get(index), text);
		dialog.dismiss();
	}
}
