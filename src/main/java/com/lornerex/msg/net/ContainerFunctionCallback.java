package com.lornerex.msg.net;

import com.google.android.gms.d.g;
import com.google.android.gms.d.h;

/**
 * Each call starts a new ContentUpdater with the receiver's stored context. The function name is
 * ignored.
 */
class ContainerFunctionCallback implements h {
    final ContainerResultCallback parent;
    ContainerFunctionCallback(ContainerResultCallback parent){
        this.parent = parent;
    }

    @Override
    public void a(g container, String function) {
        new ContentUpdater().start(this.parent.mgr.context);
    }

}
