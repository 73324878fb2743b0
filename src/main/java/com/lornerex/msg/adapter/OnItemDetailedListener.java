/*
 * CommentMoreClickListener calls it with code 12, an empty text and zero for both numbers.
 */
package com.lornerex.msg.adapter;

/**
 * Told by a list row which action was taken on it: position, action code, a text parameter and two
 * numbers that the action may use.
 */
public interface OnItemDetailedListener {
    void onItemDetailed(int position, int type, String param, int index, int threadPos);
}
