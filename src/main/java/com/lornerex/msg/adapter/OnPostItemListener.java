/*
 * Callback for post-row actions. Implementers need only write onItemClicked. onItemSwapped and
 * onItemClick are default methods that forward to it with an empty string, so overriding
 * onItemClicked covers all three entry points.
 */
package com.lornerex.msg.adapter;

/**
 * Told by a post row which action was taken on it: the row's position and the action code (2
 * share, 7 like, 8 unlike, 9 author, 11 other's post menu, 12 own post menu, 15/16 comments), with
 * an optional text.
 */
public interface OnPostItemListener {
    void onItemClicked(int position, int action, String extra);

    /**
     * The form the post holders call; the same as onItemClicked with no text.
     */
    default void onItemSwapped(int position, int action) {
        onItemClicked(position, action, "");
    }

    /**
     * PostListFragment's name for onItemSwapped.
     */
    default void onItemClick(int position, int action) {
        onItemClicked(position, action, "");
    }
}
