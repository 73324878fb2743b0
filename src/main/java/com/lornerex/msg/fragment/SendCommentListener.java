/*
 * Handles the send button: it takes the first viewType 1 row of the adapter list as the last
 * comment and, when the editor holds text, starts LoadCommentsTask with the post id, that text and
 * the row's author field; the editor is cleared in every case.
 */
package com.lornerex.msg.fragment;

import android.view.View;

import com.lornerex.msg.R;
import com.lornerex.msg.data.CommentModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class SendCommentListener implements View.OnClickListener {
    final CommentsFragment fragment;

    SendCommentListener(CommentsFragment commentsFragment) {
        fragment = commentsFragment;
    }

    @Override
    public void onClick(View paramView) {
        CommentModel newComment = new CommentModel();
        CommentModel lastComment = new CommentModel();
        // An empty list sends "0" as the last id; a list without any viewType 1 row leaves
        // lastComment as a fresh CommentModel.
        if (fragment.adapter.comments.isEmpty())
            lastComment.author = "0";
        else
            for (int i = 0; ; i++) {
                if (i >= fragment.adapter.getItemCount())
                    break;
                CommentModel candidate = (CommentModel) fragment.adapter.comments
                        .get(i);
                if (candidate.viewType == 1) {
                    lastComment = candidate;
                    break;
                }
            }
        newComment.text = fragment.messageEditor.getText().toString();
        newComment.date = fragment.getString(R.string.sending);
        newComment.author = "0";
        newComment.msgId = AppUtils.getStoredString(PrefKeys.USER_DISPLAY_NAME_KEY);
        newComment.postId = AppUtils.getStoredString(PrefKeys.USER_NAME_KEY);
        newComment.likes = 0;
        AppUtils.logMessage("Last ID", lastComment.author);
        // Empty text sends nothing; fragment.post must be set or this throws.
        if (!fragment.messageEditor.getText().toString().isEmpty())
            new LoadCommentsTask(fragment).execute(new String[] {
                    fragment.post.id, fragment.messageEditor.getText().toString(),
                    lastComment.author });
        fragment.messageEditor.setText("");
    }
}
