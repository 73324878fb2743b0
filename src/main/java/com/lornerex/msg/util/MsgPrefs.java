/*
 * Tracks a daily message in AppUtils storage under a key ending in today's date string. saveMsg
 * stores the title and text and sets today's flag to 1, which isMsgShown tests; isMsgDismissed
 * tests for 2. On a new day both read the default 0 and return false.
 */
package com.lornerex.msg.util;

public class MsgPrefs {
    public static String getMsgKey() {
        return "m_" + AppUtils.getTodayDateString();
    }

    public static void saveMsg(String title, String msg) {
        AppUtils.storeString("msg_title", title);
        AppUtils.storeString("msg_text", msg);
        AppUtils.storeIntAsync("msg_" + AppUtils.getTodayDateString(), 1);
    }

    public static String getTitleKey() {
        return "t_" + AppUtils.getTodayDateString();
    }

    public static boolean isMsgDismissed() {
        return AppUtils.getStoredInt("msg_" + AppUtils.getTodayDateString(), 0) == 2;
    }

    public static boolean isMsgShown() {
        return AppUtils.getStoredInt("msg_" + AppUtils.getTodayDateString(), 0) == 1;
    }
}
