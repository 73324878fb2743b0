/*
 * Holds one text string, set by the constructor in a public field.
 */
package com.lornerex.msg.data;

public class TextModel {
    public String text;

    public TextModel(String text) {
        this.text = text;
    }
}
