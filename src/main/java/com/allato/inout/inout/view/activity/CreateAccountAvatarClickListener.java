/*
 * Click handler for the account-creation avatar: each click opens the image-source dialog of the
 * activity it was built with.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class CreateAccountAvatarClickListener implements View.OnClickListener {
	final CreateAccountActivity activity;

	CreateAccountAvatarClickListener(final CreateAccountActivity createAccountActivity) {
		this.activity = createAccountActivity;
	}

	@Override
	public void onClick(View v) {

		activity.showImageSourceDialog();
	}
}
