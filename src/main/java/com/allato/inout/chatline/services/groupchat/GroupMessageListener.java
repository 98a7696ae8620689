/*
 * Receives each message from the group rooms it is attached to by JoinRoomTask, and splits the
 * sender address into room and nickname. It then hands both to GroupChatService.saveMessage, which
 * stores them.
 */
package com.allato.inout.chatline.services.groupchat;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.util.XmppStringUtils;

class GroupMessageListener implements MessageListener {
    final GroupChatService service;

    GroupMessageListener(GroupChatService service) {
        this.service = service;
    }

    @Override
    public void processMessage(Message message) {
        // The bare part of the sender address is the room; the resource is the sender's nickname
        // in that room.
        String roomJid = XmppStringUtils.parseBareJid(message.getFrom());
        String participant = XmppStringUtils.parseResource(message.getFrom());

        service.saveMessage(message, roomJid, participant);
    }
}
