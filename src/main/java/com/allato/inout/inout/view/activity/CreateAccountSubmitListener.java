package com.allato.inout.inout.view.activity;

import android.view.View;

class CreateAccountSubmitListener implements View.OnClickListener {
	final CreateAccountActivity activity;

	CreateAccountSubmitListener(final CreateAccountActivity createAccountActivity) {
		this.activity = createAccountActivity;
	}

	@Override
	public void onClick(View v) {

		// The submit control opens the image source chooser instead of submitting the form.
		activity.showImageSourceDialog();
	}
}
