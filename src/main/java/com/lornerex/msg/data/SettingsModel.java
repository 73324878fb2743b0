package com.lornerex.msg.data;

/**
 * defaultValue starts as the string "1", and the range starts at 0 to 0 until set.
 */
public class SettingsModel {
    public String key;
    public String value;
    public boolean selected = false;
    public String defaultValue = "1";
    public boolean enabled = true;
    public int minValue = 0;
    public int maxValue = 0;
    public int sortOrder = 1;
    // As a category row: id and name are its id and name in msg_cat.
    public String id;
    public String name;
    public boolean hasNew;
    public int newCount;
    public boolean isShown;
    public int messageCount;
    // As a list row: type is the row's view type (1 is a category row), catId and title are set
    // on rows that are not categories.
    public int type = 1;
    public String catId;
    public String title;
}
