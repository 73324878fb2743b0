/*
 * Hands out a fixed string through a static getter; nothing in this class changes the private
 * field.
 */
package com.lornerex.msg.adapter;

/**
 * Holds the first part of the app's package name, as PackageValidator assembles it.
 */
public class PackagePrefix {

    private static String prefix = "com";

    public static String getPrefix() {
        return prefix;
    }
}
