/*
 * Starts saving the password in EditPasswordActivity when the view it is attached to is clicked.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class EditPasswordClickListener implements View.OnClickListener {
	final EditPasswordActivity activity;

	EditPasswordClickListener(final EditPasswordActivity editPasswordActivity) {
		this.activity = editPasswordActivity;
	}

	@Override
	public void onClick(View v) {
		activity.savePassword();
	}
}
