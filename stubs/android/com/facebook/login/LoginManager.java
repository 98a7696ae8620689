// Stand-in for the Facebook SDK's LoginManager: signs in at once with a fresh token (there is no Facebook here).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    // The token becomes current on the main looper, where AccessTokenTrackers receive it.
    public void a(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString()));
            }
        });
    }
}
