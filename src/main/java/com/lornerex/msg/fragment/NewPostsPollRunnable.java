/*
 * Its run does no checking itself: it only queues fragment.pollRunnable on fragment.handler, once
 * per scheduler tick.
 */
package com.lornerex.msg.fragment;

/**
 * Run by PostListFragment.scheduler every refreshInterval: hands the new-posts check
 * (CheckNewPostsRunnable) to the main thread, where the list and the snackbar live.
 */
class NewPostsPollRunnable implements Runnable {
    final PostListFragment fragment;

    NewPostsPollRunnable(PostListFragment fl) {
        fragment = fl;
    }

    @Override
    public void run() {
        fragment.handler.post(fragment.pollRunnable);
    }
}
