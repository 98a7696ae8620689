/*
 * Sends one private message on its own thread. It finds or creates the chat for the recipient and
 * stores the outgoing message as ours under the username from preferences. It then refreshes the
 * summary, sends, and flags the message pending if the connection is down.
 */
package com.allato.inout.chatline.services.groupchat;

import java.util.Date;

import com.allato.inout.chatline.database.ChatUris;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.util.XmppStringUtils;

class SendPrivateMessageTask implements Runnable {
    final PrivateChatService service;
    final Message message;

    public SendPrivateMessageTask(PrivateChatService privateChatService, Message message) {
        this.service = privateChatService;
        this.message = message;
    }

    @Override
    public void run() {
        // A lookup miss creates a new chat, which also runs PrivateChatService.chatCreated and
        // stores it in the map.
        Chat chat = service.chats.get(message.getTo());

        if (chat == null)
            chat = service.chatManager.createChat(message.getTo());

        String userId = XmppStringUtils.parseBareJid(service.prefs.getUsername());
        String participant = XmppStringUtils.parseBareJid(chat.getParticipant());

        // An image keeps its body in the last column with empty text. A block message (subject
        // "block") is sent but never stored.
        if (message.getSubject() != null && message.getSubject().equals("image"))
        {
            service.database.insertMessageFull(message.getType().toString(), new Date(), "",
                    message.getStanzaId(), userId, participant, true, message.getBody());
        }
        else if (message.getSubject() == null) {
            // Stored as mine (true) before sending, so the summary refresh below already shows the
            // message; only a failed send flags it as pending.
            service.database.insertMessageFull(message.getType().toString(), new Date(), message.getBody(),
                    message.getStanzaId(), userId, participant, true, "");
        }

        // Notifies the summary before sending, so the stored message appears even while the send
        // is in progress.
        service.context.getContentResolver().notifyChange(ChatUris.summaryUri(), null);

        try {
            // If the connection is lost, the stored row is flagged pending (true).
            // PrivateChatService.sendMessage sets the same flag false after a successful send.
            chat.sendMessage(message);
        } catch (SmackException.NotConnectedException e1) {
            // update pending
            service.database.updateMessagePush(message.getStanzaId(), participant, true);
        }
    }
}
