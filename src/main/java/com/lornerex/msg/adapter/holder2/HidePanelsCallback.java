package com.lornerex.msg.adapter.holder2;

import android.view.View;

/**
 * Hides the holder's progress bar when a() is called, and its image panel when b() is called.
 */
class HidePanelsCallback implements com.d.b.m {
    final PostViewHolder adapter;


    HidePanelsCallback(PostViewHolder a)
    {
        adapter = a;
    }

    @Override
    public void a() {
        adapter.progress.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        adapter.imagePanel.setVisibility(View.GONE);
    }
}
