/*
 * Reverses SubscribeTopicTask off the main thread by unsubscribing the stored token from each
 * prefix-plus-id topic, for example "/topics/posts_42" for id "42".
 */
package com.lornerex.msg.gcm;

import android.os.AsyncTask;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.google.android.gms.gcm.GcmPubSub;

class UnsubscribeTopicTask extends AsyncTask<String, Void, Void> {
    final TopicManager manager;

    UnsubscribeTopicTask(TopicManager manager) {
        this.manager = manager;
    }


    protected Void unsubscribeInBackground(String... params) {
        try {
            String token = AppUtils.getStoredString(PrefKeys.gcmTokenKey);
            GcmPubSub pubSub = GcmPubSub.getInstance(manager.context);
            for (String prefix : TopicManager.topicPrefixes) {
                // An exception on any topic is printed and stops the loop, so the remaining
                // prefixes stay subscribed.
                pubSub.unsubscribe(token, "/topics/" + prefix + params[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(String... params) {
        return unsubscribeInBackground(params);
    }
}
