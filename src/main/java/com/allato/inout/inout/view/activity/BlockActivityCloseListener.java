/*
 * Closes the BlockActivity it was built with whenever the view it is attached to is clicked.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

/**
 * Holds the owning activity so the click can finish it without any other state.
 */
class BlockActivityCloseListener implements View.OnClickListener {
	final BlockActivity activity;

	BlockActivityCloseListener(final BlockActivity blockActivity) {
		this.activity = blockActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
