package com.lornerex.msg.gcm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lornerex.msg.net.ConfigUpdater;
import com.lornerex.msg.util.AppUtils;
import com.google.android.gms.gcm.GcmListenerService;

import org.json.JSONObject;

/**
 * Receives GCM downstream messages and routes each one by its sender or topic. Each handler either
 * hands the payload on directly or posts a runnable to the main looper.
 */
public class MyGcmListenerService extends GcmListenerService {

    /**
     * Handles messages sent directly by the sender ID. "msg_type" "1" goes to NotificationRunnable
     * with the raw string, and "2" goes to JsonLogRunnable with the parsed object. Any other type
     * is ignored. A missing field or unparseable payload is printed and dropped.
     */
    private void handleTypedMessage(Bundle extras) {
        final String message = extras.getString("message");

        try {
            JSONObject obj = new JSONObject(message);
            if (obj.getString("msg_type").equals("1")) {
                new Handler(Looper.getMainLooper()).post(new NotificationRunnable(this, message));
            } else if (obj.getString("msg_type").equals("2")) {
                new Handler(Looper.getMainLooper()).post(new JsonLogRunnable(this, obj));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the payload only to reject invalid JSON. The raw string, not the parsed object, goes
     * to ConfigUpdater.
     */
    private void handleUpdate(Bundle extras) {
        final String message = extras.getString("message");
        try {
            // Only valid JSON payloads are passed on
            new JSONObject(message);
            new ConfigUpdater().applyUpdate(getApplicationContext(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMessageTopic(Bundle extras) {
        final String message = extras.getString("message");

        try {
            final JSONObject obj = new JSONObject(message);
            new Handler(Looper.getMainLooper()).post(new MessageLogRunnable(this, obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No parsing happens here, so a malformed payload only fails inside the runnable, where it is
     * caught.
     */
    private void handlePostTopic(Bundle extras) {
        final String message = extras.getString("message");
        new Handler(Looper.getMainLooper()).post(new PostNotificationRunnable(this, message, extras));
    }

    /**
     * Package-private because PostNotificationRunnable calls it again with the same bundle after
     * handling a post.
     */
    final void handleCommentTopic(Bundle extras) {
        final String message = extras.getString("message");
        new Handler(Looper.getMainLooper()).post(new CommentNotificationRunnable(this, message));
    }


    /**
     * Called when message is received.
     *
     * @param from   Topic or sender ID the message came from.
     * @param extras Data bundle containing message data as key/value pairs. For
     *               Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle extras) {
        String message = extras.getString("message");
        AppUtils.logDebug("From: " + from);
        AppUtils.logDebug("Message: " + message);

        // Prefix matches are checked in order. For example, "/topics/update_com.lornerex.msg"
        // reaches handleUpdate and "/topics/posts_42" reaches handlePostTopic. A sender that
        // matches none of them is ignored.
        if (from.startsWith("/topics/comments")) {
            handleCommentTopic(extras);
        } else if (from.startsWith("/topics/posts")) {
            handlePostTopic(extras);
        } else if (from.startsWith("/topics/update")) {
            handleUpdate(extras);
        } else if (from.startsWith("/topics/message")) {
            handleMessageTopic(extras);
        } else if (from.equals("YOUR_GCM_SENDER_ID")) {
            handleTypedMessage(extras);
        }
    }

}
