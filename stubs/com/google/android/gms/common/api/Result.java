// Stand-in for Google Play services: com.google.android.gms.common.api.Result. Not served by any registry.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
