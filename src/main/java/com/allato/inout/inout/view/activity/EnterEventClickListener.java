/*
 * Asks EnterEventActivity to fetch chat access when the view it is attached to is clicked.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class EnterEventClickListener implements View.OnClickListener {
	final EnterEventActivity activity;

	EnterEventClickListener(final EnterEventActivity enterEventActivity) {
		this.activity = enterEventActivity;
	}

	@Override
	public void onClick(View v) {

		activity.fetchChatAccess();
	}
}
