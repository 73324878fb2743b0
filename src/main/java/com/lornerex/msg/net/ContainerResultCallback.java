package com.lornerex.msg.net;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ClientHolder;
import com.google.android.gms.common.api.x;
import com.google.android.gms.d.g;

/**
 * Stores the received container in ClientHolder. A successful load then registers the callback
 * that starts content updates.
 */
class ContainerResultCallback implements x<g> {

    final NetworkManager mgr;

    ContainerResultCallback(NetworkManager mgr) {
        this.mgr = mgr;
    }

    @Override
    public void a(g container) {
        try{
            AppUtils.logDebug("onResult loading container");
            ClientHolder.setClient(container);
            container.c();
            if (container != null)
                try {
                    container.d();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // When this check fails, the method returns before registering the callback, so no
            // content update starts.
            if (!container.a().e()) {
                AppUtils.logDebug("failure loading container");
                try {
                    container.d();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            ClientHolder.setClient(container);
            container.a(new ContainerFunctionCallback(this));

        }catch(Exception ge){ge.printStackTrace();}
    }

}
