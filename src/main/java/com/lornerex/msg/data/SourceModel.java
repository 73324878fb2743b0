package com.lornerex.msg.data;

/**
 * Has no defaults: type, url and name all start null.
 */
public class SourceModel {
    public String type;
    public String url;
    public String name;
    // An image source as stored in the image table: its id, title and image.
    public String id;
    public String title;
    public String image;
}
