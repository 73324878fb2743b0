/*
 * Holds a dot as a static separator string and returns it through a static getter.
 */
package com.lornerex.msg.adapter.holder;

public class Separators {

    private static String separator = ".";

    public static String getSeparator() {
        return separator;
    }
}
