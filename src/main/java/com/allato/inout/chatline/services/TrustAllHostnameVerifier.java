/*
 * Hostname check for the XMPP connection's TLS setup that returns true for every hostname and
 * session.
 */
package com.allato.inout.chatline.services;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
    final ChatService service;

    TrustAllHostnameVerifier(ChatService service) {
        this.service = service;
    }

    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
