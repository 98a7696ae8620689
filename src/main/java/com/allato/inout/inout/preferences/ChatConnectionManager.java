/*
 * Sends commands to ChatService by intent. disconnect() delivers the "disconnect" action through
 * startService, which starts the service if needed and hands it the intent.
 */
package com.allato.inout.inout.preferences;

import android.content.Context;
import android.content.Intent;

import com.allato.inout.chatline.services.ChatService;

/**
 * The app's handle on the chat connection, which ChatService holds.
 */
public class ChatConnectionManager {
    private final Context context;

    public ChatConnectionManager(Context context) {
        this.context = context;
    }

    public void disconnect() {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction("disconnect");
        context.startService(intent);
    }
}
