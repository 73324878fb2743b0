/*
 * Maps the item picked in the showAdminMenu list to an action on the comment at the stored
 * position: a delete confirm with code 3 or 4, a report, or a confirm dialog with code 5.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.R;

/**
 * Handle selected comment
 */
class AdminMenuListener implements DialogInterface.OnClickListener {
	final CommentsFragment fragment;
	final int position;
	AdminMenuListener(CommentsFragment commentsFragment, int pos) {
		fragment = commentsFragment;
		position = pos;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Indices follow the order of comment_menu2; other indices do nothing.
		switch (paramInt) {
		default:
			break;
		case 0:
			fragment.showDeleteConfirmDialog(position, R.string.delete_comment, 3);
			break;
		case 1:
			fragment.showDeleteConfirmDialog(position, R.string.delete_all_comment, 4);
			break;
		case 2:
			fragment.flagComment(position);
			break;
		case 3:
			fragment.showConfirmDialog(position, R.string.confirm_pan_comment, 5);
			break;
		}
	}

}
