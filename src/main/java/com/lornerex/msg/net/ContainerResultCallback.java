/*
 * Handles the Tag Manager container load result: the holder is stored in ClientHolder and
 * refreshed, and a failed status triggers another refresh and stops there. On success the holder
 * is stored again and a ContainerFunctionCallback is registered to start the content update.
 */
package com.lornerex.msg.net;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ClientHolder;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;

class ContainerResultCallback implements ResultCallback<ContainerHolder> {

    final NetworkManager mgr;

    ContainerResultCallback(NetworkManager mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onResult(ContainerHolder container) {
        try{
            AppUtils.logDebug("onResult loading container");
            ClientHolder.setClient(container);
            container.getContainer();
            if (container != null)
                try {
                    container.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // Returning before the listener is registered means a failed load never starts a
            // content update from this result.
            if (!container.getStatus().isSuccess()) {
                AppUtils.logDebug("failure loading container");
                try {
                    container.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            ClientHolder.setClient(container);
            container.setContainerAvailableListener(new ContainerFunctionCallback(this));

        }catch(Exception ge){ge.printStackTrace();}
    }

}
