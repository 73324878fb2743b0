/*
 * Positive-button handler for showConfirmDialog: a click starts a CommentActionTask with the
 * stored action code and fields of the comment at the stored position.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class ActionConfirmListener implements DialogInterface.OnClickListener
{
    final CommentsFragment fragment;
    final int action;
    final int position;

    ActionConfirmListener(CommentsFragment commentsFrag, int actionCode, int commentPosition)
    {
        fragment = commentsFrag;
        action = actionCode;
        position = commentPosition;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // The row is looked up at click time, so the list must not shift while the dialog is open.
        new CommentActionTask(fragment).execute(new String[] {
                String.valueOf(action), fragment.comments.get(position).author,
                fragment.comments.get(position).author,
                fragment.comments.get(position).postId
        });
    }
}
