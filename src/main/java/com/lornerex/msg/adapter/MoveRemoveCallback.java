/*
 * Adapter hooks for moving, removing, counting and refreshing rows.
 */
package com.lornerex.msg.adapter;

public interface MoveRemoveCallback {

    void moveItem(int position, int offset);

    void removeItem( int index);

    int getSize();

    void refreshItem(int position);
}
