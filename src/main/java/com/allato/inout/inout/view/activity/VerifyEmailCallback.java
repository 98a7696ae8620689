/*
 * Decides where an entered email leads after the server check. Success opens LoginAccountActivity
 * and HTTP 404 opens CreateAccountActivity, both carrying the typed email. HTTP 403 shows a
 * no-access toast, and any other HTTP error shows a generic one. The loading indicator is hidden
 * first in every case.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.widget.Toast;

import com.allato.inout.inout.R;
import com.allato.inout.inout.rest.result.VerifyEmailResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VerifyEmailCallback implements Callback<VerifyEmailResult> {
    final VerifyEmailActivity activity;

    VerifyEmailCallback(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    public void handleVerifyResult(VerifyEmailResult result, Response response) {
        activity.hideLoading();
        // The email was verified, goto login
        Intent intent = new Intent(activity, LoginAccountActivity.class);
        // The email is read from the field when the reply arrives, not when the request was sent.
        intent.putExtra("email", activity.emailField.getText().toString());
        activity.startActivity(intent);
    }

    @Override
    public void success(VerifyEmailResult result, Response response) {
        handleVerifyResult(result, response);
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        // A failure with no HTTP response, such as a network error, only hides the loading
        // indicator and shows no message.
        if (error != null && error.getResponse() != null) {
            if (error.getResponse().getStatus() == 404) {
                // No account exist with this email, goto create account
                Intent intent = new Intent(activity, CreateAccountActivity.class);
                intent.putExtra("email", activity.emailField.getText().toString());
                activity.startActivity(intent);
            } else if (error.getResponse().getStatus() == 403)
                Toast.makeText(activity, activity.getResources().getString(R.string.error_email_does_not_have_access), Toast.LENGTH_LONG).show();
            else
                Toast.makeText(activity, activity.getResources().getString(R.string.error_network_http_error), Toast.LENGTH_LONG).show();
        }
    }
}
