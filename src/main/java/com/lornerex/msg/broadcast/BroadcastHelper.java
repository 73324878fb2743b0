/*
 * Static entry points for the notification badge: both delegate straight to MessageDao and keep no
 * state of their own.
 */
package com.lornerex.msg.broadcast;

import android.content.Context;

import com.lornerex.msg.database.MessageDao;

/**
 * The unread count of the community notifications that the push runnables store in Posts_DB, and
 * marking them all read.
 */
public class BroadcastHelper {

    public static int getUnreadCount(Context context) {
        return MessageDao.countUnreadNotifications(context);
    }

    public static void clearUnread(Context context) {
        MessageDao.markAllNotificationsRead(context);
    }
}
