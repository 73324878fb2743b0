package com.lornerex.msg.adapter.holder2;

import android.view.View;

/**
 * Hides the holder's progress bar when onSuccess() is called, and its image panel when onError() is
 * called.
 */
class HidePanelsCallback implements com.squareup.picasso.Callback {
    final PostViewHolder adapter;


    HidePanelsCallback(PostViewHolder a)
    {
        adapter = a;
    }

    @Override
    public void onSuccess() {
        adapter.progress.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        adapter.imagePanel.setVisibility(View.GONE);
    }
}
