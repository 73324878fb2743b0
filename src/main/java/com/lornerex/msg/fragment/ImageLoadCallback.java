/*
 * Picasso target for the message image URL. A loaded bitmap is saved through saveBitmapToFile into
 * fragment.imageFile, shown in the preview and kept in fragment.bitmap, so later shares attach it.
 */
package com.lornerex.msg.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ImageLoadCallback implements Target  {


    final ShareFragment fragment;

    ImageLoadCallback(ShareFragment fragment_){
        fragment = fragment_;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom picture) {

        try {


            // If saving throws, neither the preview nor bitmap is updated. The failure and prepare
            // callbacks do nothing.
            this.fragment.imageFile = this.fragment.saveBitmapToFile(bitmap);

            this.fragment.previewView.setImageBitmap(bitmap);

            fragment.bitmap = bitmap;

        }catch (Exception e){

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
