// Stand-in for Google Play services (Tag Manager): com.google.android.gms.tagmanager.ContainerHolder and its
// ContainerAvailableListener. Not served by any registry. The one implementation is made by TagManager.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {
    Container getContainer();

    void refresh();

    void setContainerAvailableListener(ContainerAvailableListener listener);

    interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}
