/*
 * Passes the JSON of the completed /me/friends Graph request to the WelcomeActivity reached
 * through the login callback, where parseFriends reads it.
 */
package com.allato.inout.inout.view.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class FriendsGraphCallback implements GraphRequest.Callback {
    final FacebookLoginCallback callback;

    FriendsGraphCallback(FacebookLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        callback.activity.parseFriends(response.getJSONObject());
    }
}
