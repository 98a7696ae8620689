package com.allato.inout.chatline.services.groupchat;

import java.util.Set;

import org.jivesoftware.smackx.muc.MultiUserChat;

class RejoinRoomsTask implements Runnable {
    final GroupChatService service;
    final String nickname;

    RejoinRoomsTask(GroupChatService service, String nickname) {
        this.service = service;
        this.nickname = nickname;
    }

    @Override
    public void run() {

        try {
            Set<String> joined = service.roomManager.getJoinedRooms();

            // The same nickname is used for every room. An exception in one room stops the rejoin
            // of the rooms after it.
            for (String roomJid : joined) {
                MultiUserChat muc = service.roomManager.getMultiUserChat(roomJid);
                muc.join(nickname);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
