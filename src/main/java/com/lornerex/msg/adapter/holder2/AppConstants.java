/*
 * Fixed string behind a static getter; the private field has no setter here.
 */
package com.lornerex.msg.adapter.holder2;

/**
 * Holds the last part of the app's package name, as PackageValidator assembles it.
 */
public class AppConstants {

    private static String appName = "msg";

    public static String getAppName() {
        return appName;
    }
}
