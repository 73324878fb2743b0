/*
 * Holds one label string, set by the constructor in a public field.
 */
package com.lornerex.msg.data;

public class LabelModel {
    public String label;

    public LabelModel(String label) {
        this.label = label;
    }
}
