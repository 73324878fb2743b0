/*
 * Applies the format picked in the dialog. It stores the chosen item index in fragment.format and
 * rewrites the editor through syncMessageText, which formats from msgModel.title.
 */
package com.lornerex.msg.fragment;

import android.content.DialogInterface;

class FormatDialogListener2 implements DialogInterface.OnClickListener
{

    final ShareFragment fragment;

    FormatDialogListener2(ShareFragment fragment_)
    {
        fragment = fragment_;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        try
        {
            // item 22 restores the unformatted text
            if (paramInt == 22)
            {
                fragment.format = -1;
                this.fragment.syncMessageText();
                return;
            }
            // Any other index is used directly as the format passed to AppUtils.localizeText.
            // Exceptions are swallowed, so the dialog closes without a message.
            fragment.format = paramInt;

            this.fragment.syncMessageText();
            return;
        }
        catch (Exception e)
        {
        }
    }
}
