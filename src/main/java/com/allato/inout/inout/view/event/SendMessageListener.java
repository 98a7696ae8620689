/*
 * Sends the typed text to the selected user, clears the input and scrolls the open chats list back
 * to its top.
 */
package com.allato.inout.inout.view.event;

import android.view.View;
import android.widget.Toast;

import com.allato.inout.inout.R;
import com.allato.inout.inout.view.adapter.UsersCursorAdapter;

class SendMessageListener implements View.OnClickListener {
    final ChatFragment host;

    SendMessageListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        // Empty input, or no one chosen to send to, sends nothing.
        if (!host.messageInput.getText().toString().isEmpty() && host.selectedUser != null) {
            host.sendMessage(host.messageInput.getText().toString(), host.selectedUser.jid, false);

            host.messageInput.setText("");
            host.usersInChatList.smoothScrollToPosition(0);

            // The message is already sent at this point; the short off-line toast appears only
            // when the people list has an adapter and that adapter lacks the recipient's jid.
            if (host.peopleList.getAdapter() == null || ((UsersCursorAdapter) host.peopleList.getAdapter()).containsJid(host.selectedUser.jid)) {
            } else {
                Toast.makeText(host.getActivity(), R.string.error_user_off, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
