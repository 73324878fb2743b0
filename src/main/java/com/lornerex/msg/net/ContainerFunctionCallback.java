/*
 * Starts a ContentUpdater with the receiving NetworkManager's context whenever the Tag Manager
 * container reports it is available.
 */
package com.lornerex.msg.net;

import com.google.android.gms.tagmanager.ContainerHolder;

class ContainerFunctionCallback implements ContainerHolder.ContainerAvailableListener {
    final ContainerResultCallback parent;
    ContainerFunctionCallback(ContainerResultCallback parent){
        this.parent = parent;
    }

    @Override
    public void onContainerAvailable(ContainerHolder container, String function) {
        new ContentUpdater().start(this.parent.mgr.context);
    }

}
