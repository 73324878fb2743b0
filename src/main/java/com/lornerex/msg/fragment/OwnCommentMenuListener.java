/*
 * Maps the item picked in the showOwnCommentMenu list to a delete confirm dialog for the comment
 * at the stored position.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.R;

/**
 * Creates the menu interface for a comment owner
 */
class OwnCommentMenuListener implements DialogInterface.OnClickListener {
    final CommentsFragment fragment;
    final int position;

    OwnCommentMenuListener(CommentsFragment commentsFragment, int position) {
        fragment = commentsFragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Index 0 prompts with delete_comment and code 3, index 1 with delete_all_comment and code
        // 4; other indices do nothing.
        switch (paramInt) {
        case 0:
            fragment.showDeleteConfirmDialog(position, R.string.delete_comment, 3);
            break;
        case 1:
            fragment.showDeleteConfirmDialog(position, R.string.delete_all_comment, 4);
            break;
        default:
            break;
        }
    }

}
