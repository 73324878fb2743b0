/*
 * Receives the image Picasso loads for the fragment, saves it to a file for sharing and shows it
 * in the preview. Load failures and placeholders are ignored.
 */
package com.lornerex.msg.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class ImageLoadTarget implements com.squareup.picasso.Target {
    final MessageEditFragment fragment;

    ImageLoadTarget(MessageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        try {
            // The saved file becomes the attachment the share and WhatsApp buttons send.
            fragment.imageFile = fragment.saveBitmap(bitmap);
            fragment.previewImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
