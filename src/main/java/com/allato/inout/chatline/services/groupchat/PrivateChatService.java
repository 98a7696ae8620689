/*
 * Handles one-to-one chat. As ChatManagerListener it registers every new chat in the database and
 * subscribes to its messages. As ChatMessageListener it stores incoming messages and applies block
 * and unblock service messages to the user record. Outgoing text, image and block messages are
 * built here and sent by SendPrivateMessageTask on new threads, which reads the chats map, chat
 * manager, preferences and context through package access. After a change it notifies the summary
 * URI so observers reload.
 */
package com.allato.inout.chatline.services.groupchat;

import android.content.Context;

import com.allato.inout.chatline.database.ChatDataWriter;
import com.allato.inout.chatline.database.ChatUris;
import com.allato.inout.chatline.preferences.AppPreferences;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.DelayInformationManager;
import org.jxmpp.util.XmppStringUtils;

public class PrivateChatService implements ChatManagerListener, ChatMessageListener {
    ChatDataWriter database;
    ChatManager chatManager;
    Context context;
    /**
     * Open chats keyed by the participant's bare address. The map is filled in chatCreated and
     * read by the send paths, which run on other threads.
     */
    Map<String, Chat> chats = new ConcurrentHashMap<>();
    final AppPreferences prefs;
    private AbstractXMPPConnection connection;

    public PrivateChatService(Context context, AbstractXMPPConnection connection, ChatDataWriter db) {
        this.context = context;
        this.database = db;
        this.connection = connection;
        this.prefs = new AppPreferences(context);

        chatManager = ChatManager.getInstanceFor(connection);
        // Chats created by either side after this point reach chatCreated.
        chatManager.addChatListener(this);
    }

    /**
     * Aqui pegamos a data
     *
     * @param message
     * @param roomJid
     * @param participant
     */
    private void saveMessage(Message message, String roomJid, String participant) {

        // Uses the delay timestamp when the server replays a stored message, otherwise the time of
        // receipt.
        Date date = DelayInformationManager.getDelayTimestamp(message);

        if (date == null) {
            date = new Date();
        }

        // For an image, the body goes in the last column and the text is empty. Plain messages
        // keep the body as text. Messages with any other subject, such as "block", are not stored,
        // but the summary is still notified.
        if (message.getSubject() != null && message.getSubject().equals("image"))
        {
            database.insertMessage(Message.Type.chat.toString(), date, "", message.getStanzaId(), participant, roomJid, message.getBody());
        }
        else if (message.getSubject() == null) {
            database.insertMessage(Message.Type.chat.toString(), date, message.getBody(), message.getStanzaId(), participant, roomJid, "");
        }

        context.getContentResolver().notifyChange(ChatUris.summaryUri(), null);
    }

    /**
     * Compares the bare address against our own. It returns true while the connection has no user,
     * so chatCreated ignores chats until then.
     */
    private boolean isSelf(String jid) {
        String me = connection.getUser();

        if (me != null) {
            return XmppStringUtils.parseBareJid(me).equals(jid);
        }

        return true;
    }

    public void sendText(String to, String body) {
        final Message message = new Message(to);

        message.setBody(body);
        message.setType(Message.Type.chat);

        sendInThread(message);
    }

    /**
     * Synchronous send. It reuses or creates the chat and, on success, sets the push flag false.
     * If not connected it returns false and leaves the database untouched.
     */
    public boolean sendMessage(Message message)
    {
        Chat chat = chats.get(message.getTo());

        if (chat == null) {
            chat = chatManager.createChat(message.getTo());
        }

        String participant = XmppStringUtils.parseBareJid(chat.getParticipant());
        boolean worked = false;

        try {
            chat.sendMessage(message);

            // flag for send status
            this.database.updateMessagePush(message.getStanzaId(), participant, false);
            worked = true;
        } catch (SmackException.NotConnectedException e1) {
        }

        return worked;
    }

    public void sendImage(String to, String body) {
        final Message message = new Message(to);

        message.setBody(body);
        message.setType(Message.Type.chat);
        message.setSubject("image");

        sendInThread(message);
    }

    /**
     * Each send gets its own thread, so quick successive sends are not ordered.
     */
    public void sendInThread(Message message) {
        new Thread(new SendPrivateMessageTask(this, message)).start();
    }

    /**
     * The receiver's processMessage treats a body of "block" as block and any other body as
     * unblock.
     */
    public void sendBlock(String to, String body) {
        final Message message = new Message(to);

        message.setBody(body);
        message.setType(Message.Type.chat);
        message.setSubject("block");

        this.sendInThread(message);
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        String participant = XmppStringUtils.parseBareJid(chat.getParticipant());

        if (isSelf(participant))
        {
            return;
        }

        // Registered before the listener is attached, so send paths find this chat instead of
        // creating another.
        chats.put(participant, chat);
        this.database.insertChat(participant, 0);
        this.database.insertUser(participant);
        this.database.markChatActive(participant);

        chat.addMessageListener(this);
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        String participant = XmppStringUtils.parseBareJid(chat.getParticipant());

        // processa uma mensagem de servico para bloquear/desbloquear o usuário
        if (message.getSubject() != null && message.getSubject().equals("block"))
        {
            if (message.getBody().equals("block"))
            {
                // Status is stored under the room read from preferences: 1 means blocked, 0 means
                // unblocked.
                this.database.updateUserBlockStatus(this.prefs.getRoom(), participant, 1, null);
            }
            else
            {
                this.database.updateUserBlockStatus(this.prefs.getRoom(), participant, 0, null);
            }
        }
        else
        {
            // Only ordinary messages touch the unread count; block service messages do not.
            this.database.setUnreadCount(participant, 1);
        }

        // For a private chat, the peer's bare address serves as both chat id and sender.
        this.saveMessage(message, participant, participant);
    }
}
