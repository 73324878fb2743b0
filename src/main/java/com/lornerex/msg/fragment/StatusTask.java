package com.lornerex.msg.fragment;

/**
 * Started when the list opens for a new post shared from another app (PostListFragment.onCreate):
 * the post categories are loaded for the editor. LoadCategoriesTask under the name the fragment
 * creates it by.
 */
class StatusTask extends LoadCategoriesTask {

    StatusTask(PostListFragment fl) {
        super(fl);
    }
}
