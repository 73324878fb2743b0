/*
 * Holds the version number and download address of one message batch.
 */
package com.lornerex.msg.net;

public class BatchRequest {
    public int version = 0;
    public String url = "";
}
