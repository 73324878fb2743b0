/*
 * Implementers decide what each action code does; only position and code are passed.
 */
package com.lornerex.msg.adapter;

/**
 * Told by MessageAdapter's cards which row was acted on and how (1 open, 2 share, 4 WhatsApp).
 */
public interface OnItemMovedListener {
    void onItemMoved(int position, int action);
}
