// Stand-in for Google Play services' GoogleApiClient.Builder under its shortened name.
package com.google.android.gms.common.api;

import android.content.Context;

public class o {
    private final n client;

    public o(Context context) {
        this(new n(context));
    }

    o(n client) {
        this.client = client;
    }

    // The only API offered is location.
    public o a(a_2<? extends e> api) {
        return this;
    }

    public o a(q callbacks) {
        client.callbacks.add(callbacks);
        return this;
    }

    // Connecting never fails (see n.b), so the listener is never called.
    public o a(r listener) {
        return this;
    }

    public n b() {
        return client;
    }
}
