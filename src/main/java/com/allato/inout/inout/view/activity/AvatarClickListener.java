/*
 * Opens the shown user's avatar in FullScreenActivity, passing it under the "image" extra.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    AvatarClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before the profile has loaded, user is null and the tap does nothing.
        if (activity.user != null) {
            Intent i = new Intent(activity, FullScreenActivity.class);
            i.putExtra("image", activity.user.getAvatar());
            activity.startActivity(i);
        }
    }
}
