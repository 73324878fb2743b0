/*
 * Callback that CategoryAdapter hands to its category and tab holders.
 */
package com.lornerex.msg.adapter;

public interface OnItemMovedListener2 {
    public void onItemMoved(final int position, final int offset);
}
