/*
 * Starts the image picker on click through fragment.pickImage; the result arrives in
 * ShareFragment.onActivityResult under request code 1.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class PickImageClickListener2 implements View.OnClickListener
{

    final ShareFragment fragment;

    PickImageClickListener2(ShareFragment fragment_){
        fragment = fragment_;
    }

    @Override
    public void onClick(View v) {



        this.fragment.pickImage();
    }
}
