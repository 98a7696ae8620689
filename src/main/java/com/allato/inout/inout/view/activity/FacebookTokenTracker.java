package com.allato.inout.inout.view.activity;

import com.allato.inout.inout.InOutApplication;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class FacebookTokenTracker extends AccessTokenTracker {
    final WelcomeActivity activity;

    FacebookTokenTracker(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken currentToken) {
        // A new Facebook sign-in is passed to the backend; signing out (null) is not.
        if (currentToken != null)
            InOutApplication.getRestApi().facebookAuth(currentToken.getToken(), new FacebookLoginCallback(activity));
    }
}
