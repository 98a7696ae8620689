/*
 * Completes login after the server accepts the Facebook session. On success it starts a background
 * Graph request for the user's friends, saves the returned User in the session, and replaces
 * WelcomeActivity with LoadingAdsActivity.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class FacebookLoginCallback implements Callback<User> {
    final WelcomeActivity activity;

    FacebookLoginCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void handleLogin(User user, Response response) {
        // The friends result is passed to WelcomeActivity.parseFriends through
        // FriendsGraphCallback, possibly after the activity has already finished.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null,
                HttpMethod.GET, new FriendsGraphCallback(this));
        request.executeAsync();

        activity.sessionManager.saveUser(user);
        activity.finish();

        Intent intent = new Intent(activity, LoadingAdsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void failure(RetrofitError error) {
        // A null response means no HTTP reply arrived, which is shown as a network problem; any
        // HTTP reply is shown as an HTTP error.
        Toast.makeText(activity, error.getResponse() == null ? R.string.error_network_problem : R.string.error_network_http_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void success(User user, Response response) {
        handleLogin(user, response);
    }
}
