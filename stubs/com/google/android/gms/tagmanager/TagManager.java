// Stand-in for Google Play services (Tag Manager): com.google.android.gms.tagmanager.TagManager.
// Not served by any registry. No container is ever fetched, and the app names no default container (-1): the result
// holds a Container that answers every key with its default, with a NETWORK_ERROR (7) status; refresh does nothing
// and the availability listener is never called.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class TagManager {
    private static TagManager instance;

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId,
            int defaultContainerResourceId) {
        final Container container = new Container();
        final Status status = new Status(7);
        return new PendingResult<ContainerHolder>(new ContainerHolder() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public Container getContainer() {
                return container;
            }

            @Override
            public void refresh() {
            }

            @Override
            public void setContainerAvailableListener(ContainerAvailableListener listener) {
            }
        });
    }
}
