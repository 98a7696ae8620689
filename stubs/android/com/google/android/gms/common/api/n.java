// Stand-in for Google Play services' GoogleApiClient under its shortened name: connects on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class n {
    public final Context context;
    final List<q> callbacks = new ArrayList<>();
    private boolean connecting;
    private boolean connected;

    n(Context context) {
        this.context = context;
    }

    // Location comes from the platform's LocationManager, so connecting cannot fail.
    public void b() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                for (q callback : callbacks) {
                    callback.a((Bundle) null);
                }
            }
        });
    }

    public void c() {
        connecting = false;
        connected = false;
    }

    public boolean d() {
        return connected;
    }

    public boolean e() {
        return connecting;
    }
}
