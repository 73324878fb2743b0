package com.lornerex.msg.fragment;

import android.view.View;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

class FacebookClickListener2 implements View.OnClickListener
{

    final ShareFragment fragment;

    FacebookClickListener2(ShareFragment fragment_)
    {
        fragment = fragment_;
    }

    @Override
    public void onClick(View paramView)
    {
        try
        {
            // Priority 1 messages (not posts) refuse while an upload runs and refresh the editor
            // from msgModel before sharing. Other messages skip both steps. Either path queues the
            // share when maybeShowHostAd returns true.
            if (fragment.msgModel.priority == 1)
            {
                if (fragment.uploading)
                {
                    AppUtils.showStyledToast(fragment.getString(R.string.wait), 6);
                    return;
                }
                fragment.syncMessageText();
                if (!fragment.maybeShowHostAd())
                {
                    fragment.shareToApp("com.facebook.katana", fragment.imageFile);
                    return;
                }
                fragment.pendingFile = fragment.imageFile;
                fragment.pendingPackage = "com.facebook.katana";
                return;
            }


            if (!fragment.maybeShowHostAd())
            {
                fragment.shareToApp("com.facebook.katana", fragment.imageFile);
                return;
            }
            fragment.pendingPackage = "com.facebook.katana";
            fragment.pendingFile = fragment.imageFile;


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
