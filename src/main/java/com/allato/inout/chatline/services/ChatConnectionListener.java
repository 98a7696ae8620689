/*
 * Receives Smack connection events for ChatService. After authentication it sends available
 * presence and resends stored messages on a new thread. A close on error restarts the whole
 * service, a pending reconnect sets state 4, and a successful reconnect rejoins all group rooms
 * and announces presence again. Other events are only logged.
 */
package com.allato.inout.chatline.services;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

class ChatConnectionListener implements ConnectionListener {
    final ChatService service;

    ChatConnectionListener(ChatService service) {
        this.service = service;
    }

    public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
        Log.d(ChatService.LOG_TAG, "connListener.authenticated: " + resumed);

        service.sendPresence(Presence.Type.available);
        // The pending rows are sent on their own thread, so this callback returns at once.
        new Thread(new PendingMessagesTask(this)).start();
    }

    public void connected(XMPPConnection xmppConnection) {
        Log.d(ChatService.LOG_TAG, "connListener.connected");
    }

    public void connectionClosed() { Log.d(ChatService.LOG_TAG, "connListener.closed"); }

    public void connectionClosedOnError(Exception e) {
        Log.d(ChatService.LOG_TAG, "connListener.closedOnError: " + e.getMessage());

        service.reconnect();
    }

    /* reconnecting */
    public void reconnectingIn(int i) { service.setState(4); }

    public void reconnectionFailed(Exception e) {
        Log.d(ChatService.LOG_TAG, "connListener.reconnectionFailed: " + e.getMessage());
    }

    public void reconnectionSuccessful() {
        Log.d(ChatService.LOG_TAG, "connListener.reconnected ");

        // The local JID is the stored username without its "@inout" part, e.g. "user42@inout"
        // becomes "user42"; an empty or null username keeps the previous value.
        if (service.settings.getUsername() != null && !service.settings.getUsername().equals(""))
            service.localJid = service.settings.getUsername().replace("@inout", "");

        service.mucManager.joinAllRooms(service.localJid);

        service.sendPresence(Presence.Type.available);
    }
}
