/*
 * Subscribes the stored token, off the main thread, to one topic for each TopicManager prefix,
 * named as the prefix plus the id passed to execute.
 */
package com.lornerex.msg.gcm;

import android.os.AsyncTask;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.google.android.gms.gcm.GcmPubSub;

class SubscribeTopicTask extends AsyncTask<String, Void, Void> {
    final TopicManager manager;

    SubscribeTopicTask(TopicManager manager) {
        this.manager = manager;
    }

    protected Void subscribeInBackground(String... params) {
        try {
            String token = AppUtils.getStoredString(PrefKeys.gcmTokenKey);
            GcmPubSub pubSub = GcmPubSub.getInstance(manager.context);
            for (String prefix : TopicManager.topicPrefixes) {
                // With prefix "posts_" and id "42" this subscribes to "/topics/posts_42", which
                // MyGcmListenerService routes to handlePostTopic. An exception here stops the loop
                // and is only printed.
                pubSub.subscribe(token, "/topics/" + prefix + params[0], null);
                AppUtils.logMessage("Subecribe Posts", params[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(String... params) {
        return subscribeInBackground(params);
    }
}
