// Stand-in for the Facebook SDK's AccessTokenTracker: told of each new current token until stopTracking.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    static final List<AccessTokenTracker> trackers = new ArrayList<>();

    public AccessTokenTracker() {
        trackers.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken currentToken);

    public void stopTracking() {
        trackers.remove(this);
    }
}
