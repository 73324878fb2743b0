/*
 * Names three kinds of analytics tracker: app, global and ecommerce.
 */
package com.lornerex.msg;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER;
}
