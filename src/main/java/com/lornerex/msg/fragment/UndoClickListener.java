/*
 * Removes the chosen image on click: hides the undo button, clears the preview and drops the file,
 * so the share buttons then send text only.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final MessageEditFragment fragment;

    UndoClickListener(MessageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.undoButton.setVisibility(View.INVISIBLE);
        fragment.previewImage.setImageDrawable(null);
        fragment.imageFile = null;
    }
}
