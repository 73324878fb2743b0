// Stand-in for Google Play services (Tag Manager): com.google.android.gms.tagmanager.Container.
// Not served by any registry. getString answers a key with the value of the loaded container, and every key that it
// does not hold with its default, "" (a container that only has defaults holds nothing).
package com.google.android.gms.tagmanager;

import java.util.Collections;
import java.util.Map;

public class Container {
    private final Map<String, String> values;

    Container() {
        this(Collections.<String, String>emptyMap());
    }

    Container(Map<String, String> values) {
        this.values = values;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
