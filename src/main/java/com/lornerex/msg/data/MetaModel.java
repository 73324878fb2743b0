/*
 * Plain holder of a title, subtitle and url that start as empty strings, plus a count.
 */
package com.lornerex.msg.data;

public class MetaModel {
    public String title = "";
    public String subtitle = "";
    public String url = "";
    public int count;
}
