package com.lornerex.msg.fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;

/**
 * Opens a ShareFragment for the message at index, read from owner.messages at click time. It is
 * added over the container with a back-stack entry. This listener does not dismiss the dialog.
 */
class MsgDetailClickListener implements DialogInterface.OnClickListener {
    private final CatsListFragment owner;
	private final int index;

    MsgDetailClickListener(CatsListFragment owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MsgModel s = owner.messages.get(index);
		ShareFragment fragment = ShareFragment.newInstance(s.id, -1, s.title, 0, "0");
		FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
