package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final CommentsFragment fragment;
    final int action;
    final int position;

    DeleteConfirmListener(CommentsFragment commentsFrag, int actionCode, int commentPosition)
    {
        fragment = commentsFrag;
        action = actionCode;
        position = commentPosition;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // Only action 3 tells the adapter of the removed row before the request. The last value
        // sent is the post id, not the author's email.
        if (action == 3)
            fragment.adapter.notifyItemRemoved(position);
        new CommentActionTask(fragment).execute(new String[] {
                String.valueOf(action), fragment.comments.get(position).author,
                fragment.comments.get(position).author, fragment.post.id
        });
        // The row removed above leaves the list too, so later rows keep their own comments.
        if (action == 3)
            fragment.adapter.comments.remove(position);
    }
}
