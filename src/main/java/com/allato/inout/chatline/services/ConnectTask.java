package com.allato.inout.chatline.services;

class ConnectTask implements Runnable {
    final ChatService service;

    ConnectTask(ChatService service) {
        this.service = service;
    }

    public void run() {
        try {
            /* connecting */
            service.setState(2);

            if (service.settings.getUsername() != null && !service.settings.getUsername().equals("")) {
                service.connection.connect()
                        .login(
                                service.settings.getUsername(),
                                service.settings.getKey());
            }

            /* connected */
            service.setState(3);
        } catch (Exception e) {
            /* error */
            service.setState(5);
            e.printStackTrace();
        }
    }
}
