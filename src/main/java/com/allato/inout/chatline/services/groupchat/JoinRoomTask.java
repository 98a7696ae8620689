/*
 * Runs on the thread that GroupChatService.joinRoom starts. It attaches the service's shared
 * message and presence listeners to the room, then joins under the given nickname unless already
 * joined. After a successful join it records the room as a chat of kind 1.
 */
package com.allato.inout.chatline.services.groupchat;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PresenceListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jxmpp.util.XmppStringUtils;

/**
 * Runnable para entrar em uma sala de bate-papo
 */

class JoinRoomTask implements Runnable {
    final GroupChatService service;
    final String roomJid;
    final String nickname;

    JoinRoomTask(GroupChatService service, String roomJid, String nickname) {
        this.service = service;
        this.roomJid = roomJid;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        final MultiUserChat room = this.service.roomManager.getMultiUserChat(this.roomJid);

        MessageListener messageListener = this.service.messageListener;
        PresenceListener presenceListener = this.service.presenceListener;

        // The listeners are attached before joining, so the history and presence the room sends
        // during the join reach them.
        room.addMessageListener(messageListener);
        room.addParticipantListener(presenceListener);

        try {
            if (!room.isJoined()) {
                room.createOrJoin(nickname);

                String roomId = XmppStringUtils.parseBareJid(room.getRoom());
                this.service.database.insertChat(roomId, 1);
            }

        } catch (Exception e1) {
            // A failed join is only printed. The listeners stay attached and no chat row is
            // written.
            e1.printStackTrace();
        }
    }
}
