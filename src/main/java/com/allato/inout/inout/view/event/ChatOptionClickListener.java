/*
 * Toggles the chat panel on tap, but only when a user is selected and that user is not the
 * signed-in user.
 */
package com.allato.inout.inout.view.event;

import android.view.View;

class ChatOptionClickListener implements View.OnClickListener {
    final ChatFragment host;

    ChatOptionClickListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        if (host.selectedUser != null && host.selectedUser.id != host.sessionPrefs.getUser().getId()) {
            host.toggleChatPanel();
        }
    }
}
