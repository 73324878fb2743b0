/*
 * Paging handler for the second post list: when the adapter asks for more rows at a position, it
 * loads the category's posts after the last shown post's id.
 */
package com.lornerex.msg.fragment;

import com.lornerex.msg.adapter.OnLoadMoreListener;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;

class LoadMoreListener implements OnLoadMoreListener {
    final PostListFragment2 owner;

    LoadMoreListener(PostListFragment2 o){
        this.owner = o;
    }

    @Override
    public void onLoadMoreAt(int position) {
        try {
            PostModel lastPost = owner.getLastPost();
            if (lastPost != null) {
                AppUtils.logMessage("Last ID", lastPost.id);
                // Nothing is requested when there is no last post. The category id and last id are
                // passed as strings, and any error is only logged.
                new LoadPostsTask(owner).execute(owner.categoryId, String.valueOf(lastPost.id));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMore() {
    }
}
