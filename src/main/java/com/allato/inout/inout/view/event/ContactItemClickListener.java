/*
 * Switches the open conversation to the tapped contact: the previous chat is deactivated, the new
 * one is marked active and highlighted in the list, and then the panel is refreshed or opened.
 */
package com.allato.inout.inout.view.event;

import android.view.View;
import android.widget.AdapterView;

import com.allato.inout.inout.view.adapter.UserListAdapter;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ChatFragment host;

    ContactItemClickListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (host.selectedUser != null) {
            // Runs before selectedUser is overwritten, because once it is replaced the previous
            // jid is no longer reachable.
            host.chatDao.deactivateChat(host.selectedUser.jid, 0);
        }
        host.selectedUser = ((UserListAdapter) host.usersInChatList.getAdapter()).getUserAt(position);
        host.chatDao.markChatActive(host.selectedUser.jid);
        ((UserListAdapter) host.usersInChatList.getAdapter()).setCurrentUserId(host.selectedUser.id);
        ((UserListAdapter) host.usersInChatList.getAdapter()).notifyDataSetChanged();
        // An expanded panel only needs its header redrawn for the new user, while a collapsed one
        // is opened.
        if (host.expanded) {
            host.refreshHeader();
        } else {
            host.toggleChatPanel();
        }
    }
}
