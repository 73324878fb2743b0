/*
 * Holds one fixed app name string and returns it through a static getter.
 */
package com.lornerex.msg.fragment;

public class AppConfig {
    private static String appName = "lornerex";

    public static String getAppName() {
        return appName;
    }
}
