/*
 * Finishes loading a profile. The loading indicator is hidden in either case. On success the User
 * is stored on the activity before being bound to the views, and the avatar, chat and block
 * actions check that stored User.
 */
package com.allato.inout.inout.view.activity;

import com.allato.inout.inout.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserProfileLoadCallback implements Callback<User> {
    final UserProfileActivity activity;

    UserProfileLoadCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    public void handleUser(User user, Response retrofitResponse) {
        activity.hideLoading();
        activity.user = user;
        activity.bindUser(user);
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
    }

    @Override
    public void success(User user, Response response) {
        handleUser(user, response);
    }
}
