/*
 * Submits the account creation form when Enter or D-pad center is pressed on the view this
 * listener is attached to.
 */
package com.allato.inout.inout.view.activity;

import android.view.KeyEvent;
import android.view.View;

class CreateAccountEnterKeyListener implements View.OnKeyListener {
	final CreateAccountActivity activity;

	CreateAccountEnterKeyListener(final CreateAccountActivity createAccountActivity) {
		this.activity = createAccountActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down counts, so the matching key-up does not submit the form a second time.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				activity.submitForm();
				// Returning true consumes the key; every other key returns false, so the view
				// handles it normally.
				return true;
			default:
				break;
			}
		}
		return false;
	}
}
