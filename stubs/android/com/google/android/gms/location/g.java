// Stand-in for Google Play services' LocationListener under its shortened name.
package com.google.android.gms.location;

import android.location.Location;

public interface g {
    void a(Location location);
}
