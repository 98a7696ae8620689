/*
 * Starts saving the profile in EditProfileActivity when the view it is attached to is clicked.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class EditProfileActionListener implements View.OnClickListener {
	final EditProfileActivity activity;

	EditProfileActionListener(final EditProfileActivity editProfileActivity) {
		this.activity = editProfileActivity;
	}

	@Override
	public void onClick(View v) {
		activity.saveProfile();
	}
}
