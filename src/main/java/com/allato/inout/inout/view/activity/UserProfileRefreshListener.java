package com.allato.inout.inout.view.activity;

import android.view.View;

class UserProfileRefreshListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileRefreshListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicking opens the block dialog; nothing is refreshed here.
     */
    @Override
    public void onClick(View v) {
        activity.showBlockDialog();
    }
}
