/*
 * Hands the profile's user back to the caller as a chat target. On click it packs the id, name,
 * avatar and both block flags into a result Intent and finishes with RESULT_OK.
 */
package com.allato.inout.inout.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ChatButtonClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    ChatButtonClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finish this activity, returning the user's chat data to the caller
        if (activity.user != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("action_chat_id", activity.user.getId());
            resultIntent.putExtra("action_chat_name", activity.user.getName());
            resultIntent.putExtra("action_chat_avatar", activity.user.getAvatar());
            resultIntent.putExtra("action_chat_has_blocked_me", activity.user.getHasBlockedMe());
            resultIntent.putExtra("action_chat_is_blocked_by_me", activity.user.isBlockedByMe());
            // The result must be set before finish() so that it is delivered to the calling
            // activity's onActivityResult.
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }
}
