/*
 * Maps the item picked in the showModeratorMenu list: index 0 opens a delete confirm with
 * delete_all_comment and code 4, index 1 reports the comment through flagComment.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

import com.lornerex.msg.R;

/**
 * Handle selected comment
 */
class PostMenuListener implements DialogInterface.OnClickListener {
   final CommentsFragment fragment;
   final int position;
   PostMenuListener(CommentsFragment commentsFragment, int position) {
       fragment = commentsFragment;
       this.position = position;
   }

   @Override
   public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Other indices do nothing.
        switch (paramInt) {
        default:
            break;
        case 0:
            fragment.showDeleteConfirmDialog(position, R.string.delete_all_comment, 4);
            break;
        case 1:
            fragment.flagComment(position);
            break;
        }
   }

}
