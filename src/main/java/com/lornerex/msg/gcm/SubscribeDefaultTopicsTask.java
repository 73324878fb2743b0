/*
 * Does DefaultTopicManager's subscription work off the main thread, using the token stored under
 * gcmTokenKey and the owner's Context.
 */
package com.lornerex.msg.gcm;

import android.os.AsyncTask;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.google.android.gms.gcm.GcmPubSub;

class SubscribeDefaultTopicsTask extends AsyncTask<String, Void, Void> {
    final DefaultTopicManager owner;

    SubscribeDefaultTopicsTask(DefaultTopicManager owner) {
        this.owner = owner;
    }

    /**
     * Subscribes the stored token to each default topic. For example,
     * "/topics/update_com.lornerex.msg" is later routed to handleUpdate.
     */
    protected Void subscribeDefaultInBackground(String... params) {
        try {
            String token = AppUtils.getStoredString(PrefKeys.gcmTokenKey);
            GcmPubSub pubSub = GcmPubSub.getInstance(owner.context);
            // An exception on one topic ends the loop. For example, if the first subscribe throws,
            // "message_com.lornerex.msg" is never subscribed.
            for (String topic : DefaultTopicManager.defaultTopics) {
                pubSub.subscribe(token, "/topics/" + topic, null);
                AppUtils.logMessage("Subscribe", topic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected Void doInBackground(String... params) {
        return subscribeDefaultInBackground(params);
    }

}
