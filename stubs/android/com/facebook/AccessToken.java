// Stand-in for the Facebook SDK's AccessToken: the token of the current sign-in.
package com.facebook;

import java.util.ArrayList;

public final class AccessToken {
    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    // Trackers hear of every change, as in the SDK.
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        for (AccessTokenTracker tracker : new ArrayList<>(AccessTokenTracker.trackers)) {
            tracker.onCurrentAccessTokenChanged(old, token);
        }
    }
}
