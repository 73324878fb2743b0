/*
 * Tracks a daily link notice in AppUtils storage under a key ending in today's date string.
 * saveLink stores the URL and message and sets today's flag to 1, which isLinkShown tests;
 * isLinkDismissed tests for 2. On a new day the key changes, so both read the default 0 and return
 * false.
 */
package com.lornerex.msg.util;

public class LinkPrefs {
    public static String getLinkUrl() {
        return "link_url_" + AppUtils.getTodayDateString();
    }

    public static void saveLink(String url, String msg) {
        AppUtils.storeString("link_url", url);
        AppUtils.storeString("link_msg", msg);
        AppUtils.storeIntAsync("link_" + AppUtils.getTodayDateString(), 1);
    }

    public static String getLinkMessage() {
        return "link_msg_" + AppUtils.getTodayDateString();
    }

    public static boolean isLinkDismissed() {
        return AppUtils.getStoredInt("link_" + AppUtils.getTodayDateString(), 0) == 2;
    }

    public static boolean isLinkShown() {
        return AppUtils.getStoredInt("link_" + AppUtils.getTodayDateString(), 0) == 1;
    }
}
