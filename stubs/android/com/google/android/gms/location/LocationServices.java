// Stand-in for Google Play services' LocationServices under its full name: the same API as i.
package com.google.android.gms.location;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.e;

public final class LocationServices {
    public static final a_2<e> API = i.a;
    public static final FusedLocationProviderApi FusedLocationApi = i.b;
}
