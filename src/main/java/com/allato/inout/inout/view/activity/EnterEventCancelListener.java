/*
 * Closes EnterEventActivity when the view it is attached to is clicked, and returns to the
 * previous screen.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class EnterEventCancelListener implements View.OnClickListener {
	final EnterEventActivity activity;

	EnterEventCancelListener(final EnterEventActivity enterEventActivity) {
		this.activity = enterEventActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
