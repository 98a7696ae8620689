/*
 * Opens EditPasswordActivity on top of EditProfileActivity when the view it is attached to is
 * clicked.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.view.View;

class EditProfileOpenPasswordListener implements View.OnClickListener {
	final EditProfileActivity activity;

	EditProfileOpenPasswordListener(final EditProfileActivity editProfileActivity) {
		this.activity = editProfileActivity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, EditPasswordActivity.class);
		// The profile screen is not finished, so pressing back from the password screen returns to
		// it.
		activity.startActivity(intent);
	}
}
