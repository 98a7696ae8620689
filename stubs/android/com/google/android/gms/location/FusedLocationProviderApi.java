// Stand-in for Google Play services' FusedLocationProviderApi: location from the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.n;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<g, android.location.LocationListener> listeners = new HashMap<>();

    private static LocationManager manager(n client) {
        return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
    }

    // The newest of the providers' last known locations, or null.
    public Location getLastLocation(n client) {
        Location best = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = manager(client).getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public void requestLocationUpdates(n client, LocationRequest request, LocationListener listener) {
        a(client, request, listener);
    }

    public void removeLocationUpdates(n client, LocationListener listener) {
        a(client, listener);
    }

    // High accuracy listens to GPS as well as the network provider.
    public void a(n client, LocationRequest request, final g listener) {
        a(client, listener);
        android.location.LocationListener platform = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.a(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(listener, platform);
        LocationManager manager = manager(client);
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval,
                    request.smallestDisplacement, platform, Looper.getMainLooper());
        }
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval,
                request.smallestDisplacement, platform, Looper.getMainLooper());
    }

    public void a(n client, g listener) {
        android.location.LocationListener platform = listeners.remove(listener);
        if (platform != null) {
            manager(client).removeUpdates(platform);
        }
    }
}
