/*
 * Finishes a password sign-in, and both outcomes first restore the login button through
 * hideLoading. A success stores the user in UserPrefs, closes the sign-in screen and opens
 * LoadingAdsActivity. A failure shows a toast chosen from the HTTP status.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.widget.Toast;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.preferences.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class LoginAccountCallback implements Callback<User> {
    final LoginAccountActivity activity;

    LoginAccountCallback(LoginAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(User user, Response response) {
        activity.hideLoading();
        new UserPrefs(activity).saveUser(user);
        activity.finish();
        activity.startActivity(new Intent(activity, LoadingAdsActivity.class));
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        // 400 is a wrong password; no response at all is a network problem.
        int message = R.string.error_network_problem;
        // For example, a 400 reply gives the wrong-password text, a 401 or 500 gives the generic
        // HTTP error, and a timeout with no response keeps the network message.
        if (error.getResponse() != null)
            message = error.getResponse().getStatus() == 400 ? R.string.error_wrong_password : R.string.error_network_http_error;
        Toast.makeText(activity, activity.getString(message), Toast.LENGTH_LONG).show();
    }
}
