package com.lornerex.msg.fragment;

import android.view.View;

import com.lornerex.msg.R;
import com.lornerex.msg.data.CommentModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

/**
 * Sends the editor text as a new comment together with the id of the newest comment in the list.
 */
class SendCommentListener implements View.OnClickListener {
    final CommentsFragment fragment;

    SendCommentListener(CommentsFragment commentsFragment) {
        fragment = commentsFragment;
    }

    @Override
    public void onClick(View paramView) {
        CommentModel model1 = new CommentModel();
        CommentModel model2 = new CommentModel();
        // An empty list sends "0". Otherwise the first viewType 1 entry from the top is used. If
        // no entry has viewType 1, the author of a fresh CommentModel is sent.
        if (fragment.adapter.comments.isEmpty())
            model2.author = "0";
        else
            for (int i = 0; ; i++) {
                if (i >= fragment.adapter.getItemCount())
                    break;
                CommentModel model3 = (CommentModel) fragment.adapter.comments
                        .get(i);
                if (model3.viewType == 1) {
                    model2 = model3;
                    break;
                }
            }
        model1.text = fragment.messageEditor.getText().toString();
        model1.date = fragment.getString(R.string.sending);
        model1.author = "0";
        model1.msgId = AppUtils.getStoredString(PrefKeys.USER_DISPLAY_NAME_KEY);
        model1.postId = AppUtils.getStoredString(PrefKeys.USER_NAME_KEY);
        model1.likes = 0;
        AppUtils.logMessage("Last ID", model2.author);
        // Zero-length text sends nothing, but the editor is cleared either way.
        if (!fragment.messageEditor.getText().toString().isEmpty())
            new LoadCommentsTask(fragment).execute(new String[] {
                    fragment.post.id, fragment.messageEditor.getText().toString(),
                    model2.author });
        fragment.messageEditor.setText("");
    }
}
