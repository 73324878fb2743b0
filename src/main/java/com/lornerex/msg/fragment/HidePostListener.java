package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class HidePostListener implements DialogInterface.OnClickListener {

    final PostListFragment fragment;
    final int position;

    HidePostListener(PostListFragment f, int pos) {
        fragment = f;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Starts the task with request code 4 for this post. The row is removed at once, without
        // waiting for the task.
        new EditPostTask(fragment).execute(new String[]{String.valueOf(4),fragment.posts.get(position).id, fragment.posts.get(position).id, "1"});;
        fragment.postAdapter.items.remove(position);
        fragment.postAdapter.refreshItem(position);
    }
}
