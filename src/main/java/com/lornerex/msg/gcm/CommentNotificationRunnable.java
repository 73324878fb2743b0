/*
 * Runs on the main looper after MyGcmListenerService gets a comments-topic message, or after
 * PostNotificationRunnable passes a posts-topic bundle on. The JSON carried by a TextModel built
 * from the raw payload is read into a CommentModel, and the TextModel itself is what goes onto the
 * application bus.
 */
package com.lornerex.msg.gcm;

import com.lornerex.msg.UILApplication;
import com.lornerex.msg.data.CommentModel;
import com.lornerex.msg.data.TextModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads a comment from the payload, wrapped through TextModel. It skips the bus post when
 * the payload's "email" equals the stored account name.
 */
class CommentNotificationRunnable implements Runnable {
    final MyGcmListenerService service;
    final String message;

    CommentNotificationRunnable(MyGcmListenerService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            TextModel msg = new TextModel(message);
            List<CommentModel> commentList = new ArrayList<>();
            // Each of text, date, id, display_name and email is required. Any missing key throws
            // JSONException, which the catch below only prints, so no bus post happens.
            JSONObject obj = new JSONObject(msg.text);
            CommentModel comment = new CommentModel();
            comment.text = obj.getString("text");
            comment.date = obj.getString("date");
            comment.author = obj.getString("id");
            comment.msgId = obj.getString("display_name");
            comment.postId = obj.getString("email");
            comment.likes = 0;
            commentList.add(comment);
            // A null stored account name never equals the email, so in that case the post still
            // goes out.
            if (!comment.postId.equals(AppUtils.getStoredString(PrefKeys.acctNameKey))) {
                UILApplication.bus.post(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
