// Stand-in for Google Play services' GoogleApiClient.ConnectionCallbacks under its shortened name.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface q {
    void a(Bundle connectionHint);

    void a(int cause);
}
