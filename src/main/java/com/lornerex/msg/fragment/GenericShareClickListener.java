package com.lornerex.msg.fragment;

import android.view.View;

class GenericShareClickListener implements View.OnClickListener
{

    final ShareFragment fragment;

    GenericShareClickListener(ShareFragment fragment_)
    {
        fragment = fragment_;
    }

    @Override
    public void onClick(View paramView)
    {
        try
        {
            if (!fragment.maybeShowHostAd())
            {
                // The empty package name makes shareToApp open the chooser. It is queued as ""
                // because onResume() treats only null as nothing pending.
                fragment.shareToApp("", fragment.imageFile);
                return;
            }
            fragment.pendingPackage = "";
            fragment.pendingFile = fragment.imageFile;
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
