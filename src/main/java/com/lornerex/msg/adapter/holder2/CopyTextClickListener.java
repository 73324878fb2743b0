/*
 * Copies the post's title to the clipboard on click, after showing a short snackbar anchored on
 * the holder's copy button.
 */
package com.lornerex.msg.adapter.holder2;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.lornerex.msg.R;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;

class CopyTextClickListener implements View.OnClickListener {

    final PostViewHolder adapter;
    final PostModel model;

    CopyTextClickListener(PostViewHolder a,PostModel m)
    {
        adapter = a;
        model = m;
    }



    @Override
    public void onClick(View v) {

        try {
            Snackbar
                .make(adapter.copyButton, adapter.context.getString(R.string.msg_copied), Snackbar.LENGTH_SHORT)
                .show();
        }
        catch (Exception e)
        {e.printStackTrace();}

        // This sits outside the snackbar's try block, so the copy still runs when the snackbar
        // fails; an exception from the copy is not caught.
        AppUtils.copyToClipboard(model.title);
    }
}
