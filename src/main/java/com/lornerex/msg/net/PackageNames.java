/*
 * Returns the fixed package name and an empty string as static values.
 */
package com.lornerex.msg.net;

public class PackageNames{

    public static String getPackageName(){
        return "com.lornerex.msg";
    }

    public static String getBlank(){
        return "";
    }

}
