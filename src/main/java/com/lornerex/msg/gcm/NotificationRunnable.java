/*
 * Handles a msg_type "1" message on the main looper. The raw payload is wrapped in a LabelModel,
 * and the JSON in its label becomes a NotificationModel. That model is saved through MessageDao
 * unless the payload's email matches the stored account name, and the LabelModel is then posted on
 * the application bus.
 */
package com.lornerex.msg.gcm;

import com.lornerex.msg.UILApplication;
import com.lornerex.msg.data.LabelModel;
import com.lornerex.msg.data.NotificationModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

import org.json.JSONObject;

class NotificationRunnable implements Runnable {

    final MyGcmListenerService service;
    final String message;

    NotificationRunnable(MyGcmListenerService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            LabelModel msg = new LabelModel(message);
            JSONObject obj = new JSONObject(msg.label);
            NotificationModel notif = new NotificationModel();
            notif.itemText = obj.getString("item_text");
            notif.createDate = obj.getString("date");
            // action_type must be an integer; for example, a value of 3 is stored as the string
            // "3".
            notif.actionType = String.valueOf(obj.getInt("action_type"));
            // If item_text, date, action_type or post_id is missing, the outer catch is reached
            // before both the save and the bus post.
            notif.itemId = obj.getString("post_id");

            // A missing "email" only skips saving. The bus post below still runs.
            try {
                // Skip notifications caused by the current account itself
                if (!obj.getString("email").equals(AppUtils.getStoredString(PrefKeys.acctNameKey))) {
                    MessageDao.saveNotification(notif, service.getApplicationContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            UILApplication.bus.post(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
