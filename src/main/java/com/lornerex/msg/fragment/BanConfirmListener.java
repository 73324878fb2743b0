/*
 * Handles the confirm button of the ban dialog for one post. It holds the post id for the server
 * call and the adapter position for the local removal.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class BanConfirmListener implements DialogInterface.OnClickListener {

    final String postId;
    final int position;
    final PostListFragment fragment;

    BanConfirmListener(PostListFragment f, String postId, int pos) {
        fragment = f;
        this.postId = postId;
        position = pos;
    }

    /**
     * The row is removed at once, and rows from position to the new end are updated. Deleting item
     * 2 of 5 leaves 4 items and updates range 2 to 4. A stale position throws, and the exception
     * is logged.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The task starts before the list is edited, so a stale position that throws below
            // still leaves the request sent.
            new PostActionTask(fragment).execute(new String[]{postId});
            fragment.postAdapter.items.remove(position);
            fragment.postAdapter.refreshItem(position);
            fragment.postAdapter.removeItemRange(position, fragment.postAdapter.items.size());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
