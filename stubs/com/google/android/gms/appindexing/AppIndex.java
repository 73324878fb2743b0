// Stand-in for Google Play services (App Indexing): com.google.android.gms.appindexing.AppIndex.
// Not served by any registry. Only the API token that the app adds to its GoogleApiClient.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("AppIndex.API");

    private AppIndex() {
    }
}
