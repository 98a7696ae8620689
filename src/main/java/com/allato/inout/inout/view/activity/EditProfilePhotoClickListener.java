/*
 * Shows EditProfileActivity's photo chooser when the view it is attached to is clicked.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class EditProfilePhotoClickListener implements View.OnClickListener {
	final EditProfileActivity activity;

	EditProfilePhotoClickListener(final EditProfileActivity editProfileActivity) {
		this.activity = editProfileActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showPhotoChooser();
	}
}
