// Stand-in for Google Play services' GoogleApiClient under its full names: the client n with named callbacks.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient extends n {
    GoogleApiClient(Context context) {
        super(context);
    }

    public interface ConnectionCallbacks extends q {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);

        default void a(Bundle connectionHint) {
            onConnected(connectionHint);
        }

        default void a(int cause) {
            onConnectionSuspended(cause);
        }
    }

    public interface OnConnectionFailedListener extends r {
        void onConnectionFailed(ConnectionResult result);

        default void a(ConnectionResult result) {
            onConnectionFailed(result);
        }
    }

    public static class Builder extends o {
        public Builder(Context context) {
            super(new GoogleApiClient(context));
        }

        public Builder addApi(a_2<? extends e> api) {
            a(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            a(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            a(listener);
            return this;
        }

        public GoogleApiClient build() {
            return (GoogleApiClient) b();
        }
    }
}
