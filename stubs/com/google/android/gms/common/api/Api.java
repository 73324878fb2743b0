// Stand-in for Google Play services: com.google.android.gms.common.api.Api and its option markers.
// Not served by any registry. Only a named token handed to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    public Api(String name) {
    }

    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }
}
