/*
 * Holds the two default topic names and the Context that SubscribeDefaultTopicsTask reads when it
 * subscribes the stored token to them off the main thread.
 */
package com.lornerex.msg.gcm;

import android.content.Context;

public class DefaultTopicManager {

    static final String[] defaultTopics = {"update_com.lornerex.msg", "message_com.lornerex.msg"};

    Context context = null;

    public void subscribeDefaultTopics(Context ctx) {
        context = ctx;
        new SubscribeDefaultTopicsTask(this).execute(new String[0]);
    }


}
