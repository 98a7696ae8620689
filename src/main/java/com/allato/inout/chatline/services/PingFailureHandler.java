/*
 * When Smack reports a failed server ping, the service is shut down and started again with the
 * stored credentials.
 */
package com.allato.inout.chatline.services;

import org.jivesoftware.smackx.ping.PingFailedListener;

class PingFailureHandler implements PingFailedListener {
    final ChatService service;

    PingFailureHandler(ChatService service) {
        this.service = service;
    }

    public void pingFailed() {
        service.reconnect();
    }
}
