package com.lornerex.msg.data;

/**
 * Has no defaults: type, url and name all start null.
 */
public class SourceModel {
    public String type;
    public String url;
    public String name;
}
