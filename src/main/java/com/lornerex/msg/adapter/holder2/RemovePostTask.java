/*
 * Runnable that PostViewHolder.bind posts for postType 14. It logs the post id and deletes it
 * through MessageDao.deleteShowPost with the holder's context. Any failure is printed rather than
 * thrown.
 */
package com.lornerex.msg.adapter.holder2;

import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;

class RemovePostTask implements Runnable {

    final PostViewHolder holder;
    final PostModel model;

    RemovePostTask(PostViewHolder holder, PostModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void run() {
        try {
            AppUtils.logMessage("Remove Post", model.id);
            MessageDao.deleteShowPost(model.id, holder.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
