/*
 * Dialog button listener that cancels its dialog, whichever button was pressed.
 */
package com.lornerex.msg;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final PostsActivity activity;


    DialogCancelListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
