/*
 * Opens the format dialog when the editor has text and otherwise shows the no-text toast. With a
 * null editor it does neither.
 */
package com.lornerex.msg.fragment;

import android.view.View;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

class FormatClickListener3 implements View.OnClickListener
{

    final ShareFragment fragment;

    FormatClickListener3(ShareFragment fragment_)
    {
        fragment = fragment_;
    }

    @Override
    public void onClick(View paramView)
    {
        if (fragment.messageEditor != null)
            if (fragment.messageEditor.getText().length() > 0)
            {
                fragment.showFormatDialog();
                return;
            }
        // Reached for empty text. The null check is repeated because a null editor also falls
        // through the first branch.
        if (fragment.messageEditor != null)
            AppUtils.showStyledToast(fragment.getString(R.string.no_text), 6);
    }
}
