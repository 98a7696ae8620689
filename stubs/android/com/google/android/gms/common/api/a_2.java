// Stand-in for Google Play services' Api under its shortened name: names an API a client connects to.
package com.google.android.gms.common.api;

public final class a_2<O extends e> {
}
