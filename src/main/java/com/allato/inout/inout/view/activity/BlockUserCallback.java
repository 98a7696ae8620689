/*
 * Handles the server's reply to a block request made from UserProfileActivity. On success it marks
 * the user as blocked, updates that user's chat database entry and sends a "block" chat message.
 * On failure it only shows an error toast.
 */
package com.allato.inout.inout.view.activity;

import android.widget.Toast;

import com.allato.inout.inout.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BlockUserCallback implements Callback<String> {
    final UserProfileActivity activity;

    BlockUserCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    public void handleBlockSuccess(String s, Response retrofitResponse) {
        Toast.makeText(activity, activity.getString(R.string.success_user_blocked), Toast.LENGTH_LONG).show();
        // Requires activity.user to be loaded, since the flag is set on that object.
        activity.user.setIsBlockedByMe(true);

        // The chat database id is built from the profile's userId, e.g. userId 42 gives
        // "u.42@inout".
        String chatUserDatabaseId = "u." + activity.userId + "@inout";
        // UnblockUserCallback passes 0 in the slot where this call passes 1.
        activity.chatDatabase.updateUserProfile(activity.userStore.getCurrentUserId(), chatUserDatabaseId, activity.user.getName(), activity.user.getAvatar(), null, 1);

        activity.sendChatMessage("block", chatUserDatabaseId);
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(activity, activity.getString(R.string.error_unable_block_user), Toast.LENGTH_LONG).show();
    }

    @Override
    public void success(String s, Response response) {
        handleBlockSuccess(s, response);
    }
}
