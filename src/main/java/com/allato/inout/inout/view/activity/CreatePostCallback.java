/*
 * Handles the Retrofit result of creating a post in CreatePostActivity. Success and failure both
 * hide the progress indicator. On success the activity returns RESULT_OK to its caller and
 * finishes. On failure the user sees a long toast.
 */
package com.allato.inout.inout.view.activity;

import android.app.Activity;
import android.widget.Toast;

import com.allato.inout.inout.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CreatePostCallback implements Callback<Object> {
	final CreatePostActivity activity;

	CreatePostCallback(final CreatePostActivity createPostActivity) {
		this.activity = createPostActivity;
	}

	@Override
	public void failure(RetrofitError cause) {

		activity.hideProgress();
		// With no error object or no HTTP response, as with a network failure, the else branch
		// shows the generic message.
		if (cause != null && cause.getResponse() != null) {
			// A 400 status is shown as an empty message error; any other status, for example 500,
			// gets the generic "unable to create" text.
			if (cause.getResponse().getStatus() == 400) {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.error_empty_message), Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.error_unable_to_create_message),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.error_unable_to_create_message),
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void success(Object o, Response arg1) {

		activity.hideProgress();
		// The result is set before finish() so the calling activity receives RESULT_OK in
		// onActivityResult.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
