/*
 * Handles the reply to the chat-access request that EnterEventActivity sends. A success passes the
 * access back to the activity's enterEvent. On a failure, the user is stored as blocked and the
 * block screen opens, or a network error toast is shown.
 */
package com.allato.inout.inout.view.activity;

import android.widget.Toast;

import com.allato.inout.inout.R;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.rest.result.ChatAccessResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EnterEventAccessCallback implements Callback<ChatAccessResult> {
    final EnterEventActivity activity;

    EnterEventAccessCallback(EnterEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ChatAccessResult access, Response response) {
        activity.enterEvent(access);
    }

    @Override
    public void failure(RetrofitError error) {
        // 403 means the user is blocked from the chat.
        if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
            // The flag is saved before the block screen opens, so the next fetchChatAccess stops
            // at the stored flag and never calls the server.
            new UserPrefs(activity).saveUserBlocked(true);
            activity.showBlocked();
        } else {
            Toast.makeText(activity, R.string.error_network_problem, Toast.LENGTH_LONG).show();
        }
    }
}
