/*
 * Leaves a group room on the thread started by GroupChatService.leaveRoom, then clears the room's
 * stored member list.
 */
package com.allato.inout.chatline.services.groupchat;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smackx.muc.MultiUserChat;

class LeaveRoomTask implements Runnable {
    final GroupChatService service;
    final String roomJid;

    LeaveRoomTask(GroupChatService service, String roomJid) {
        this.service = service;
        this.roomJid = roomJid;
    }

    @Override
    public void run() {
        final MultiUserChat room = service.roomManager.getMultiUserChat(roomJid);

        try {
            room.leave();
            // Runs only if leave did not throw. When not connected, the stored members are kept.
            service.database.removeAllUsersFromChat(roomJid);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }
}
