/*
 * Mirror of the block callback for unblocking. On success it clears the blocked flag, rewrites the
 * user's chat database entry with 0 where blocking passes 1, and sends an "unblock" chat message.
 * On failure it only shows a toast.
 */
package com.allato.inout.inout.view.activity;

import android.widget.Toast;

import com.allato.inout.inout.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UnblockUserCallback implements Callback<String> {
    final UserProfileActivity activity;

    UnblockUserCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    public void handleUnblockSuccess(String s, Response retrofitResponse) {
        Toast.makeText(activity, activity.getString(R.string.success_user_unblocked), Toast.LENGTH_LONG).show();
        // Requires activity.user to be loaded, since the flag is cleared on that object.
        activity.user.setIsBlockedByMe(false);

        // Uses the same id format as blocking, e.g. userId 42 gives "u.42@inout", so both update
        // the same chat entry.
        String chatUserDatabaseId = "u." + activity.userId + "@inout";
        activity.chatDatabase.updateUserProfile(activity.userStore.getCurrentUserId(), chatUserDatabaseId, activity.user.getName(), activity.user.getAvatar(), null, 0);

        activity.sendChatMessage("unblock", chatUserDatabaseId);
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(activity, activity.getString(R.string.error_unable_block_user), Toast.LENGTH_LONG).show();
    }

    @Override
    public void success(String s, Response response) {
        handleUnblockSuccess(s, response);
    }
}
