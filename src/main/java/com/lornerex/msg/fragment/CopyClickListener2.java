/*
 * Copies the editor's text to the clipboard and confirms with a short Snackbar anchored on the
 * editor. It does nothing when the editor is null or empty.
 */
package com.lornerex.msg.fragment;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

class CopyClickListener2 implements View.OnClickListener
{

    final ShareFragment fragment;

    CopyClickListener2(ShareFragment fragment_){
        fragment = fragment_;
    }

    @Override
    public void onClick(View v) {
        // The text is copied as displayed, formatting included, not the unformatted
        // msgModel.title.
        if(this.fragment.messageEditor != null && this.fragment.messageEditor.getText().length() > 0){
            AppUtils.copyToClipboard(String.valueOf(this.fragment.messageEditor.getText()));
            Snackbar.make(fragment.messageEditor, this.fragment.getString(R.string.msg_copied), Snackbar.LENGTH_SHORT).show();
        }



    }
}
