/*
 * Handles the Retrofit result of a password change request for EditPasswordActivity. Both outcomes
 * hide the progress indicator. On success a long confirmation toast is shown, and the activity
 * stays open. On failure the message depends on the HTTP status of the response.
 */
package com.allato.inout.inout.view.activity;

import android.widget.Toast;

import com.allato.inout.inout.R;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditPasswordCallback implements Callback<JSONObject> {
	final EditPasswordActivity activity;

	EditPasswordCallback(final EditPasswordActivity editPasswordActivity) {
		this.activity = editPasswordActivity;
	}

    public void onPasswordChanged(JSONObject jsonObject, Response response) {
		activity.hideProgress();
		Toast.makeText(activity, activity.getResources().getString(R.string.success_password_changed),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void failure(RetrofitError cause) {

		activity.hideProgress();
		// With no error object or no HTTP response, the progress indicator is hidden and no
		// message is shown.
		if (cause != null && cause.getResponse() != null) {
			// A 400 status means the old password was rejected; any other status, such as 500,
			// gets the generic "unable to change password" text.
			if (cause.getResponse().getStatus() == 400) {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.error_old_password_incorrect),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.error_unable_change_password),
						Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void success(JSONObject jsonObject,
			Response response) {
		// Delegates to onPasswordChanged; the JSON body and the response are not read there.
		onPasswordChanged(jsonObject, response);
	}
}
