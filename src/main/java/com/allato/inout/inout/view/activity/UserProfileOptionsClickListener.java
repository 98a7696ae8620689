/*
 * Clicks on the options button, which onCreate shows only on other users' profiles, open the
 * activity's block or unblock dialog.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class UserProfileOptionsClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileOptionsClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBlockDialog();
    }
}
