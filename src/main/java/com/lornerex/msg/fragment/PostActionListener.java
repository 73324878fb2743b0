/*
 * Handles a post's action menu by item index for the post at the stored position. Items 0 and 1
 * send edit requests, 2 opens the ban dialog for the post's link, and 3 deletes the post. Rows are
 * removed from the adapter at once, before the tasks finish.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class PostActionListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;
    final int position;

    PostActionListener(PostListFragment f, int pos) {
        fragment = f;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // With msgType 11, item 0 sends request 8 and drops the row; any other type sends
                // request 5 and the row stays.
                if (fragment.msgType == 11) {
                    // The row is removed as soon as the task starts, before the task completes.
                    new EditPostTask(fragment).execute(new String[]{String.valueOf(8),fragment.posts.get(position).id, fragment.posts.get(position).title,"1"});
                    fragment.postAdapter.items.remove(position);
                    fragment.postAdapter.refreshItem(position);
                } else {
                    new EditPostTask(fragment).execute(new String[]{String.valueOf(5),fragment.posts.get(position).id, fragment.posts.get(position).title,"1"});
                }

                break;
            case 1:
                // Request 6 leaves the row in the list.
                new EditPostTask(fragment).execute(new String[]{String.valueOf(6),fragment.posts.get(position).id,fragment.posts.get(position).title,"1"});;
                break;
            case 2:
                PostListFragment.showBanDialog(fragment,fragment.posts.get(position).link, position);
                break;

            case 3:
                // Only the post id goes to the delete task. Removing the row shifts later rows up,
                // so positions captured by other open dialogs may then point at a different post.
                new DeletePostTask(fragment).execute(new String[]{fragment.posts.get(position).id});
                fragment.postAdapter.items.remove(position);
                fragment.postAdapter.refreshItem(position);

                break;

        }
    }
}
