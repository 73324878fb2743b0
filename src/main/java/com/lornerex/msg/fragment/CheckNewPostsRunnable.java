/*
 * Periodic step that starts a CheckNewPostsTask when the list shows type 8 and holds posts. It
 * reads and replaces fragment.postObserver, so a check still in the RUNNING state blocks a new
 * one. postObserver must be non-null before the first run, because its status is read.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;

class CheckNewPostsRunnable implements Runnable{
    final PostListFragment fragment;

    CheckNewPostsRunnable(PostListFragment fl){
        fragment = fl;
    }

    @Override
    public void run() {
        // No check starts while the snackbar exists and isShown() is true; CheckNewPostsTask tests the
        // same condition again.
        if (fragment.snackbar != null && fragment.snackbar.isShown()){
            return;
        }
        AppUtils.logDebug("RUN Check New Posts");
        if (fragment.postObserver.getStatus() == AsyncTask.Status.RUNNING) {
            AppUtils.logDebug("Check New Posts is running");
        }
        else if (!AppUtils.isNetworkAvailable()
                || fragment.msgType != 8
                || fragment.posts == null
                || fragment.posts.size() <= 0){
        }
        else {
            // Only the first ten adapter items are searched, and the first with status 10 supplies
            // the id: for example, if items 0–2 are null or have other statuses and item 3 has
            // status 10, item 3's id is sent.
            for (int i = 0; i < 10; i++) {
                if (i >= fragment.postAdapter.items.size()) break;
                PostModel postModel = fragment.postAdapter.items.get(i);
                if (postModel != null && postModel.status == 10) {
                    fragment.postObserver = new CheckNewPostsTask(fragment);
                    fragment.postObserver.execute(postModel.id);
                    return;
                }
            }
            AppUtils.logDebug("Check New Posts NO MATCH");
        }
    }
}
