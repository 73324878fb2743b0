// Stand-in for Google Play services (Tag Manager): com.google.android.gms.tagmanager.Container.
// Not served by any registry. Holds no values: getString answers every key with its default, "".
package com.google.android.gms.tagmanager;

public class Container {
    Container() {
    }

    public String getString(String key) {
        return "";
    }
}
