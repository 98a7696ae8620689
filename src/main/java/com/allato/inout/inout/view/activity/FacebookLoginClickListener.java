/*
 * Starts the Facebook read-permission login on click, requesting access to the public profile,
 * birthday, email and friend list.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

class FacebookLoginClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    FacebookLoginClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_birthday", "email", "user_friends"));
    }
}
