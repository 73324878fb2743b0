package com.lornerex.msg.fragment;

import android.view.View;

class WhatsAppClickListener2 implements View.OnClickListener
{

    final ShareFragment fragment;

    WhatsAppClickListener2(ShareFragment fragment_)
    {
        fragment = fragment_;
    }

    @Override
    public void onClick(View paramView)
    {
        try
        {
            // Shares straight to WhatsApp unless maybeShowHostAd returns true. In that case the
            // target and the current image are queued for onResume().
            if (!fragment.maybeShowHostAd())
            {
                fragment.shareToApp("com.whatsapp", fragment.imageFile);
                return;
            }
            fragment.pendingPackage = "com.whatsapp";
            fragment.pendingFile = fragment.imageFile;
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
