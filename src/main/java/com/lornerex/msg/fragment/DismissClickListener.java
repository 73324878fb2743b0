/*
 * Dialog button handler that only closes its own dialog; the stored owner is never read.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    private final CatsListFragment owner;

    DismissClickListener(CatsListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
