// Stand-in for Google Play services (Tag Manager): com.google.android.gms.tagmanager.TagManager.
// Not served by any registry. There is no saved container on the device and the app names no default container (-1),
// so the load succeeds with a container that answers every key with its default. refresh() fetches the container as
// published, from the server stand-in that the system property msg.server names (GET /gtm/<container id>.json, a
// JSON object of string values, e.g. stubs/server-data/gtm/); when one arrives, it becomes the holder's container and
// the availability listener is told on the main looper, as the real library does after a refresh. Without the
// property, or when the fetch fails, nothing new becomes available.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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
        return new PendingResult<ContainerHolder>(new Holder(containerId));
    }

    private static final class Holder implements ContainerHolder {
        private final String containerId;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile Container container = new Container();
        private ContainerAvailableListener listener;

        Holder(String containerId) {
            this.containerId = containerId;
        }

        @Override
        public Status getStatus() {
            return new Status(0);
        }

        @Override
        public Container getContainer() {
            return container;
        }

        @Override
        public void setContainerAvailableListener(ContainerAvailableListener listener) {
            this.listener = listener;
        }

        @Override
        public void refresh() {
            final String server = System.getProperty("msg.server");
            if (server == null) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Container published = fetch(server + "/gtm/" + containerId + ".json");
                    if (published == null) {
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            container = published;
                            if (listener != null) {
                                listener.onContainerAvailable(Holder.this, "1");
                            }
                        }
                    });
                }
            }).start();
        }

        private static Container fetch(String url) {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONObject json = new JSONObject(out.toString("UTF-8"));
                Map<String, String> values = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, json.getString(key));
                }
                return new Container(values);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
