package com.lornerex.msg.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.d.b.aq;
import com.d.b.bi;

/**
 * Receives the image requested in loadImage, saves it as the share file and shows it. If anything
 * fails, imageFile is left unchanged.
 */
class ImageLoadCallback implements bi  {


    final ShareFragment fragment;

    ImageLoadCallback(ShareFragment fragment_){
        fragment = fragment_;
    }

    @Override
    public void a(Bitmap bitmap, aq picture) {

        try {


            this.fragment.imageFile = this.fragment.saveBitmapToFile(bitmap);

            this.fragment.previewView.setImageBitmap(bitmap);

            fragment.bitmap = bitmap;

        }catch (Exception e){

            e.printStackTrace();

        }
    }

    @Override
    public void a(Drawable drawable) {

    }

    @Override
    public void b(Drawable drawable) {

    }


}
