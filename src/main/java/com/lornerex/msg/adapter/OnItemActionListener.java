/*
 * Implementations decide what each action code means; the interface fixes only the arguments.
 */
package com.lornerex.msg.adapter;

/**
 * Told by an account row which action was taken on it.
 */
public interface OnItemActionListener {
    void onItemClicked(int position, int action, String param);
}
