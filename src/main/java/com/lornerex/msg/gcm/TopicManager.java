/*
 * Stores the caller's Context and starts SubscribeTopicTask or UnsubscribeTopicTask with a single
 * id. The tasks read context and topicPrefixes from this object to build each topic name.
 */
package com.lornerex.msg.gcm;

import android.content.Context;

public class TopicManager {

    static final String[] topicPrefixes = {
            "posts_",
    };

    Context context = null;

    public void subscribeTopics(Context ctx, String subId) {
        context = ctx;
        new SubscribeTopicTask(this).execute(new String[]{subId});
    }

    public void unsubscribeTopics(Context ctx, String subId) {
        context = ctx;
        new UnsubscribeTopicTask(this).execute(new String[]{subId});
    }

}
