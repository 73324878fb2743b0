/*
 * Position-and-offset callback set on MsgAdapter through setOnItemSwappedListener().
 */
package com.lornerex.msg.adapter;

public interface OnItemSwappedListener {
    public void onItemAction(final int position, final int offset);
}
