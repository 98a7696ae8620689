/*
 * Starts the chat fragment's camera flow when the chat camera button is tapped.
 */
package com.allato.inout.inout.view.event;

import android.view.View;

class ChatCameraClickListener implements View.OnClickListener {
    final ChatFragment host;

    ChatCameraClickListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        host.launchCamera();
    }
}
