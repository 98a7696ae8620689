/*
 * Maps the profile menu choice to blockUser or unblockUser by comparing the tapped item's label
 * with the block and unblock strings.
 */
package com.allato.inout.inout.view.activity;

import android.content.DialogInterface;

import com.allato.inout.inout.R;

class UserProfileMenuListener implements DialogInterface.OnClickListener {
    final UserProfileActivity activity;
    final CharSequence[] items;

    UserProfileMenuListener(UserProfileActivity activity, CharSequence[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (items[i].equals(activity.getString(R.string.action_block)))
            activity.blockUser();
        // The two checks are separate ifs; a label that matches neither does nothing.
        if (items[i].equals(activity.getString(R.string.action_unblock)))
            activity.unblockUser();
    }
}
