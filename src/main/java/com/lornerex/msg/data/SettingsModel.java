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
}
