/*
 * Handles the Retrofit result of an account creation request for CreateAccountActivity. Success
 * and failure both hide the activity's progress indicator first. On success the returned User is
 * stored through UserPrefs and LoadingAdsActivity is started. On failure a short generic error
 * toast is shown, whatever the cause.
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

class CreateAccountCallback implements Callback<User> {
	final CreateAccountActivity activity;

	CreateAccountCallback(final CreateAccountActivity createAccountActivity) {
		this.activity = createAccountActivity;
	}

    /**
     * Stores the user before starting the next screen, so LoadingAdsActivity can read the saved
     * user. CreateAccountActivity is not finished here and stays on the back stack.
     */
    public void onAccountCreated(User user, Response response) {
		activity.hideProgress();
		UserPrefs session = new UserPrefs(activity);
		session.saveUser(user);
		Intent intent = new Intent(activity, LoadingAdsActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void failure(RetrofitError error) {
		activity.hideProgress();
		Toast.makeText(activity,
				activity.getResources().getString(R.string.error_unable_create_account), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Retrofit calls this with the parsed User; all the work is delegated to onAccountCreated.
	 */
	@Override
	public void success(User user, Response response) {

		onAccountCreated(user, response);
	}
}
