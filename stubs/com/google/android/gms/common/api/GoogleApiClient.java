// Stand-in for Google Play services: com.google.android.gms.common.api.GoogleApiClient, its Builder and
// OnConnectionFailedListener. Not served by any registry. The built client connects to nothing: connect() and
// disconnect() do nothing, and the failure listener is never called.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    public abstract void connect();

    public abstract void disconnect();

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            return this;
        }

        public Builder enableAutoManage(FragmentActivity fragmentActivity,
                OnConnectionFailedListener unresolvedConnectionFailedListener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient() {
                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }
            };
        }
    }
}
