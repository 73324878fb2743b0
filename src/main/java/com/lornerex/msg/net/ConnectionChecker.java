/*
 * Answers connectivity questions from the active network only. The two public checks share
 * isConnected and differ only in the network type they compare.
 */
package com.lornerex.msg.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the active network is a connected mobile or Wi-Fi network. NetworkManager logs
 * both answers.
 */
public class ConnectionChecker {

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null and false. Only one network is active, so on Wi-Fi
        // isMobileConnected is false even when mobile data is present.
        return info != null && info.isConnected() && info.getType() == type;
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }
}
