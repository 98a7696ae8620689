/*
 * Runs connect and login off the main thread, broadcasting state 2 before and 3 after, or 5 on any
 * exception; with no stored username it does nothing.
 */
package com.allato.inout.chatline.services;

class ConnectTask implements Runnable {
    final ChatService service;

    ConnectTask(ChatService service) {
        this.service = service;
    }

    public void run() {
        try {
            if (service.settings.getUsername() != null && !service.settings.getUsername().equals("")) {
                /* connecting */
                service.setState(2);

                // connect() logs in again by itself after a lost or closed session
                service.connection.connect();
                // Otherwise a first login uses the stored username and key; a login failure also
                // ends in state 5.
                if (!service.connection.isAuthenticated())
                    service.connection.login(
                                service.settings.getUsername(),
                                service.settings.getKey());

                /* connected */
                service.setState(3);
            }
        } catch (Exception e) {
            /* error */
            service.setState(5);
            e.printStackTrace();
        }
    }
}
