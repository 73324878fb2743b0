/*
 * Removes the attached image on click: it hides the undo button, empties the preview and sets
 * imageFile to null, so later shares send text only.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class ClearImageClickListener implements View.OnClickListener
{

    final ShareFragment fragment;

    ClearImageClickListener(ShareFragment sharePage)
    {
        fragment = sharePage;
    }

    @Override
    public void onClick(View paramView)
    {

        this.fragment.undoView.setVisibility(View.INVISIBLE);
        this.fragment.previewView.setImageDrawable(null);
        this.fragment.imageFile = null;

    }
}
