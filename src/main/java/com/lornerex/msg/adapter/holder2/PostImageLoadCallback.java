package com.lornerex.msg.adapter.holder2;

import android.view.View;

/**
 * Hides the spinner when a() is called, and the whole image panel when b() is called.
 */
class PostImageLoadCallback implements com.d.b.m {
    final PostViewHolder2 holder;


    PostImageLoadCallback(PostViewHolder2 a)
    {
        holder = a;
    }

    @Override
    public void a() {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        holder.imagePanel.setVisibility(View.GONE);
    }
}
