/*
 * Handles the Retrofit result of a profile update for EditProfileActivity. The constructor takes
 * the session and the user that was sent. On success the server's user is saved, and then the sent
 * user's token is written back. On failure a long generic error toast is shown.
 */
package com.allato.inout.inout.view.activity;

import android.widget.Toast;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.preferences.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EditProfileCallback implements Callback<User> {
	final EditProfileActivity activity;
	final UserPrefs session;
	/**
	 * The user as it was sent in the request; only its token is used, after the response arrives.
	 */
	final User user;

	EditProfileCallback(final EditProfileActivity editProfileActivity, final UserPrefs sessionParam,
			final User userParam) {
		this.activity = editProfileActivity;
		this.session = sessionParam;
		this.user = userParam;
	}

	public void onProfileUpdated(User updatedUser, Response response) {

		activity.hideProgress();
		// saveUser runs first and saveToken second, so the token stored last is always the one
		// from the sent user.
		session.saveUser(updatedUser);
		// keep the token of the user that was sent
		session.saveToken(user.getToken());
		Toast.makeText(activity, activity.getResources().getString(R.string.success_profile_updated),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void failure(RetrofitError error) {

		activity.hideProgress();
		Toast.makeText(activity, activity.getResources().getString(R.string.error_unable_to_update_profile),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void success(User user, Response response) {
		onProfileUpdated(user, response);
	}
}
