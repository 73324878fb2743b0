package com.lornerex.msg.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lornerex.msg.data.PostModel;

class ShareImageTarget implements com.squareup.picasso.Target {
    final boolean shareAsImage;
    final PostModel post;
    final PostListFragment fragment;

    ShareImageTarget(PostListFragment f, boolean shareAsImage, PostModel post) {
        fragment = f;
        this.shareAsImage = shareAsImage;
        this.post = post;
    }

    /**
     * Runs once the bitmap has loaded. The saved path is stored in shareImageFile before sharing, so the
     * share uses that file. Any failure is logged, and nothing is shared.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        try {

            fragment.shareImageFile = PostListFragment.saveShareImage(fragment,bitmap);

            fragment.shareImageOrText(shareAsImage, fragment.shareImageFile, post);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

}
