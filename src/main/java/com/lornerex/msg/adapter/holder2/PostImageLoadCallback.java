package com.lornerex.msg.adapter.holder2;

import android.view.View;

/**
 * Hides the spinner when onSuccess() is called, and the whole image panel when onError() is called.
 */
class PostImageLoadCallback implements com.squareup.picasso.Callback {
    final PostHeaderViewHolder holder;


    PostImageLoadCallback(PostHeaderViewHolder a)
    {
        holder = a;
    }

    @Override
    public void onSuccess() {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        holder.imagePanel.setVisibility(View.GONE);
    }
}
