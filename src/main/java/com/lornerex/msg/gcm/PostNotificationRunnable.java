/*
 * Handles a posts-topic message on the main looper in the same way as NotificationRunnable, except
 * that the item id comes from item_id. After the LabelModel is posted, the original bundle goes to
 * handleCommentTopic, which queues a CommentNotificationRunnable for the same payload.
 */
package com.lornerex.msg.gcm;

import android.os.Bundle;

import com.lornerex.msg.UILApplication;
import com.lornerex.msg.data.LabelModel;
import com.lornerex.msg.data.NotificationModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

import org.json.JSONObject;

class PostNotificationRunnable implements Runnable {
    final MyGcmListenerService service;
    final String message;
    final Bundle bundle;

    PostNotificationRunnable(MyGcmListenerService service, String message, Bundle bundle) {
        this.service = service;
        this.message = message;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            LabelModel msg = new LabelModel(message);
            JSONObject obj = new JSONObject(msg.label);
            NotificationModel notif = new NotificationModel();
            notif.itemText = obj.getString("item_text");
            notif.createDate = obj.getString("date");
            notif.actionType = String.valueOf(obj.getInt("action_type"));
            notif.itemId = obj.getString("item_id");

            // A missing email or a failed save is caught here, so the bus post and the comment
            // hand-off still run.
            try {
                // Skip notifications caused by the current account itself
                if (!obj.getString("email").equals(AppUtils.getStoredString(PrefKeys.acctNameKey))) {
                    MessageDao.saveNotification(notif, service.getApplicationContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            UILApplication.bus.post(msg);
            // Reached only if every field above parsed. The comment runnable is queued behind this
            // one on the main looper rather than run now.
            service.handleCommentTopic(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
