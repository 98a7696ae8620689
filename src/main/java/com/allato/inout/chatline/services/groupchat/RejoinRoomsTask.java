package com.allato.inout.chatline.services.groupchat;

import java.util.Set;

import org.jivesoftware.smackx.muc.MultiUserChat;

class RejoinRoomsTask implements Runnable {
    final GroupChatService service;
    final String password;

    RejoinRoomsTask(GroupChatService service, String password) {
        this.service = service;
        this.password = password;
    }

    @Override
    public void run() {

        try {
            Set<String> joined = service.roomManager.getJoinedRooms();

            // The same password is used for every room. An exception in one room stops the rejoin
            // of the rooms after it.
            for (String roomJid : joined) {
                MultiUserChat muc = service.roomManager.getMultiUserChat(roomJid);
                muc.join(password);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
