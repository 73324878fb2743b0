package com.lornerex.msg.data;

/**
 * An event on the app's bus that tells the post screens to refresh their notification badge.
 */
public class MessageEvent {
}
