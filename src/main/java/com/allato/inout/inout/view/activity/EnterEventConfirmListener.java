/*
 * Logs the user out of EnterEventActivity. It finishes the activity, clears all stored preferences
 * and disconnects the chat. It then starts WelcomeActivity in a fresh task.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.preferences.UserPrefs;

class EnterEventConfirmListener implements View.OnClickListener {
	final EnterEventActivity activity;

	EnterEventConfirmListener(final EnterEventActivity enterEventActivity) {
		this.activity = enterEventActivity;
	}

	@Override
	public void onClick(View v) {

		// finish() only schedules the activity's teardown, so the activity is still a valid
		// Context for the intent and for startActivity below.
		activity.finish();
		Intent intent = new Intent(activity, WelcomeActivity.class);
		new UserPrefs(activity).clearAll();
		activity.disconnectChat();
		// NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
		// return to a screen of the logged-out session.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}
}
