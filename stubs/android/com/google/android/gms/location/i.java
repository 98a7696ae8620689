// Stand-in for Google Play services' LocationServices under its shortened name: a the API, b the fused API.
package com.google.android.gms.location;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.e;

public final class i {
    public static final a_2<e> a = new a_2<>();
    public static final FusedLocationProviderApi b = new FusedLocationProviderApi();
}
