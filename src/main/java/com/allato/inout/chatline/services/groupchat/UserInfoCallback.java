package com.allato.inout.chatline.services.groupchat;

import android.util.Log;

import com.allato.inout.chatline.rest.result.UserListResult;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * this callback with arraylist param response list
 */
class UserInfoCallback implements Callback<ArrayList<UserListResult>> {
    final GroupChatService service;
    final String memberUid;
    final String roomJid;

    // jid --> membro que entrou na sala
    UserInfoCallback(GroupChatService service, String memberUid, String roomJid) {
        this.service = service;
        this.memberUid = memberUid;
        this.roomJid = roomJid;
    }

    /**
     * Only the first user in the list is used; with none the member is not added.
     */
    public void handleUsers(ArrayList<UserListResult> users, Response response)
    {
        if (users.isEmpty()) return;

        // Flags are stored as 1 or 0.
        int hasBlockedMe = users.get(0).hasBlockedMe? 1 : 0;
        int isBlockedByMe = users.get(0).isBlockedByMe? 1 : 0;

        service.database.insertUserDetails(memberUid + "@inout", users.get(0).name,
                users.get(0).avatar, users.get(0).userFacebook, hasBlockedMe, isBlockedByMe);

        // Details are written before the member is linked to the chat.
        service.database.addUserToChat(memberUid + "@inout", roomJid);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // A failed request is only logged; the member is not added.
        Log.v("Erro retrofit", retrofitError.getLocalizedMessage());
    }

    @Override
    public void success(ArrayList<UserListResult> users, Response response) {
        this.handleUsers(users, response);
    }
}
