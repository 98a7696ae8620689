// Stand-in for Google Play services' LocationListener under its full name: the listener g.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener extends g {
    void onLocationChanged(Location location);

    default void a(Location location) {
        onLocationChanged(location);
    }
}
