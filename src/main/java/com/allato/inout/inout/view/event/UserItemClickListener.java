/*
 * Opens a chat with the person tapped in the people list, unless the tapped entry is the signed-in
 * user.
 */
package com.allato.inout.inout.view.event;

import android.view.View;
import android.widget.AdapterView;

import com.allato.inout.inout.view.adapter.UsersCursorAdapter;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final ChatFragment host;

    UserItemClickListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // The selection is set even for one's own entry, although nothing else happens in that
        // case.
        host.selectedUser = ((UsersCursorAdapter) host.peopleList.getAdapter()).getUser(position);

        // The block flags are turned into 1 or 0 because saveChat takes them as ints.
        int hasBlockedMeInt = host.selectedUser.hasBlockedMe ? 1 : 0;
        int isBlockedByMeInt = host.selectedUser.isBlockedByMe ? 1 : 0;
        if (host.selectedUser.id != host.sessionPrefs.getUser().getId()) {
            // The unread count is reset, the chat is saved with name, avatar, Facebook value and
            // block flags, and it is marked active before the panel is toggled.
            host.chatDao.setUnreadCount(host.selectedUser.jid, 0);
            host.chatDao.saveChat(host.selectedUser.jid, host.selectedUser.name, host.selectedUser.avatar, host.selectedUser.userFacebook, hasBlockedMeInt, isBlockedByMeInt);
            host.chatDao.markChatActive(host.selectedUser.jid);
            host.toggleChatPanel();
        }
    }
}
