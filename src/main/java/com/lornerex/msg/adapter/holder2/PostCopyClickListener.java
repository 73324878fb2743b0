/*
 * Copies the header's post title to the clipboard on click, after showing a short snackbar on the
 * holder's copy button.
 */
package com.lornerex.msg.adapter.holder2;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

class PostCopyClickListener implements View.OnClickListener {

    final PostHeaderViewHolder holder;

    PostCopyClickListener(PostHeaderViewHolder a)
    {
        holder = a;
    }



    @Override
    public void onClick(View v) {

        try {
            Snackbar
                .make(holder.copyButton, holder.context.getString(R.string.msg_copied), Snackbar.LENGTH_SHORT)
                .show();
        }
        catch (Exception e)
        {e.printStackTrace();}

        // Reads holder.model at click time, so it copies whatever model the holder carries then;
        // it runs even if the snackbar failed.
        AppUtils.copyToClipboard(holder.model.title);
    }
}
