/*
 * Receives the API's user list for a room's current occupants, requested through
 * GroupChatService.syncOccupants, and writes each user's name, avatar and block flags into the
 * room's stored profiles.
 */
package com.allato.inout.chatline.services.groupchat;

import android.util.Log;

import com.allato.inout.chatline.rest.result.UserListResult;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RoomUsersCallback implements Callback<ArrayList<UserListResult>> {
    final GroupChatService service;
    final String roomJid;

    RoomUsersCallback(GroupChatService service, String roomJid) {
        this.service = service;
        this.roomJid = roomJid;
    }

    public void handleUsers(ArrayList<UserListResult> users, Response response)
    {
        for (int i = 0; i < users.size(); i++)
        {
            // Booleans are stored as 1 or 0.
            int hasBlockedMe = users.get(i).hasBlockedMe? 1 : 0;
            int isBlockedByMe = users.get(i).isBlockedByMe? 1 : 0;
            // Restores the prefix stripped when the id list was built. For example, id 42 becomes
            // "u.42@inout", matching the stored member addresses.
            String userJid = "u." + users.get(i).id + "@inout";

            service.database.updateUserProfile(roomJid, userJid, users.get(i).name,
                    users.get(i).avatar, hasBlockedMe, isBlockedByMe);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // A failed request is only logged, and stored profiles stay as they were.
        Log.v("Erro retrofit", retrofitError.getLocalizedMessage());
    }

    @Override
    public void success(ArrayList<UserListResult> users, Response response) {
        this.handleUsers(users, response);
    }
}
