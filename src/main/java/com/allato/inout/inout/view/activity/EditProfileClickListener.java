/*
 * Opens EditProfileActivity from the profile screen without finishing the current activity or
 * passing any extras.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.view.View;

class EditProfileClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    EditProfileClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        activity.startActivity(intent);
    }
}
