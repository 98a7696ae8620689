/*
 * Reports the result of LoginAccountActivity's password-reset request as a long toast: a success
 * message for any reply and an error message for any failure.
 */
package com.allato.inout.inout.view.activity;

import android.widget.Toast;

import com.allato.inout.inout.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ForgotPasswordCallback implements Callback<String> {
    final LoginAccountActivity activity;

    ForgotPasswordCallback(LoginAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String s, Response response) {
        // The reply body is not read; reaching success is enough.
        Toast.makeText(activity, activity.getString(R.string.success_password_reset), Toast.LENGTH_LONG).show();
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(activity, activity.getString(R.string.error_unable_reset_password), Toast.LENGTH_LONG).show();
    }
}
