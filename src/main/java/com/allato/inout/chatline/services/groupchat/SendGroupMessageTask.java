package com.allato.inout.chatline.services.groupchat;

import java.util.Date;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jxmpp.util.XmppStringUtils;

class SendGroupMessageTask implements Runnable {
    final GroupChatService service;
    final String roomJid;
    final String body;

    public SendGroupMessageTask(GroupChatService groupChatService, String roomJid, String body) {
        this.service = groupChatService;
        this.roomJid = roomJid;
        this.body = body;
    }

    @Override
    public void run() {
        final MultiUserChat room = service.roomManager.getMultiUserChat(roomJid);
        final Message message = new Message();
        message.setBody(body);

        // The message is stored before it is sent, marked as mine (true), so it shows in the chat
        // even when sending fails; only a failed send flags it as pending.
        String username = XmppStringUtils.parseBareJid(service.connection.getUser());
        String roomId = room.getRoom();

        service.database.insertMessageFull(Message.Type.groupchat.toString(), new Date(), message.getBody(),
                message.getStanzaId(), username, roomId, true, "");

        try {
            // When not connected, the stored row is flagged again by stanza id and room.
            room.sendMessage(message);
        } catch (SmackException.NotConnectedException e) {
            // update pending
            service.database.updateMessagePush(message.getStanzaId(), roomId, true);
        }
    }
}
