// Stand-in for Google Play services' Api.ApiOptions under its shortened name.
package com.google.android.gms.common.api;

public interface e {
}
