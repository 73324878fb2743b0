/*
 * Forwards a click on the edit screen's format button to the owning fragment's style dialog.
 */
package com.lornerex.msg.fragment;

import android.view.View;

class EditClickListener2 implements View.OnClickListener {

    final MsgEditFragment owner;

    EditClickListener2(MsgEditFragment msgEditFragment) {
        this.owner = msgEditFragment;
    }

    @Override
    public void onClick(View v) {


        this.owner.showStyleDialog();
    }
}
