/*
 * Runnable that resends the service's stored pending messages on whatever thread runs it.
 */
package com.allato.inout.chatline.services;

class PendingMessagesTask implements Runnable {
    final ChatConnectionListener listener;

    PendingMessagesTask(ChatConnectionListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.service.sendPendingMessages();
    }
}
