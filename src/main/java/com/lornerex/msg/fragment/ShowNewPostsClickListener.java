/*
 * Snackbar action that moves the posts cached by a CheckNewPostsTask to the top of the list,
 * scrolls there, then empties the cache and hides the snackbar.
 */
package com.lornerex.msg.fragment;

import android.view.View;

import com.lornerex.msg.data.PostModel;

class ShowNewPostsClickListener implements View.OnClickListener{
    final CheckNewPostsTask task;

    ShowNewPostsClickListener(CheckNewPostsTask task){
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (!task.fragment.isAttached()){
            return;
        }
        PostListFragment.insertAdsFrom(task.fragment, task.fragment.postAdapter.getItemCount());
        // Ads are inserted from the old end first; each cached post then goes to index 0, so the
        // order flips: cached A, B, C appear as C, B, A.
        for (PostModel post: task.fragment.cachedPosts){
            task.fragment.postAdapter.items.add(0, post);
            try {
                task.fragment.postAdapter.notifyItemInserted(0);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        task.fragment.postAdapter.notifyDataSetChanged();
        task.fragment.posts = task.fragment.postAdapter.items;
        task.fragment.recyclerView.scrollToPosition(0);
        task.fragment.cachedPosts.clear();
        task.fragment.snackbar.dismiss();
    }
}
