/*
 * A click listener bound to an EndEventActivity, whose reference it keeps in a field.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class EndEventClickListener implements View.OnClickListener {
	final EndEventActivity activity;

	EndEventClickListener(final EndEventActivity activityParam) {
		this.activity = activityParam;
	}

	@Override
	public void onClick(View v) {
	}
}
