package com.allato.inout.chatline.services.groupchat;

import com.allato.inout.chatline.database.ChatDataWriter;
import com.allato.inout.chatline.rest.RestAPI;
import com.allato.inout.chatline.rest.RestClient;

import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PresenceListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.DelayInformationManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.util.XmppStringUtils;

public class GroupChatService {

    ChatDataWriter database;
    AbstractXMPPConnection connection;
    MultiUserChatManager roomManager;

    MessageListener messageListener = new GroupMessageListener(this);
    PresenceListener presenceListener = new ParticipantPresenceListener(this);

    private String nickname;
    private String token;

    /**
     * One room manager per connection; every task below reaches rooms through it.
     */
    public GroupChatService(AbstractXMPPConnection connection, ChatDataWriter database) {
        this.database = database;
        this.connection = connection;
        this.roomManager = MultiUserChatManager.getInstanceFor(connection);
    }

    /**
     * Uses the delay timestamp when the stanza carries one, so history replayed on join keeps its
     * sending time; otherwise the receive time. Mine is true only when the sender's nickname
     * equals our own.
     */
    void saveMessage(Message message, String roomJid, String participant) {
        Date date = DelayInformationManager.getDelayTimestamp(message);

        if (date == null) {
            date = new Date();
        }

        boolean mine = false;
        if (participant.equals(this.nickname)) mine = true;

        database.insertMessageFull(Message.Type.groupchat.toString(), date,
                message.getBody(), message.getStanzaId(), participant, roomJid, mine, "");
    }

    /**
     * Busca na API os dados do participante que entrou na sala e o adiciona ao chat.
     * O uid vem no formato "u.<id>"; o prefixo e removido antes da consulta.
     *
     * @param uid
     * @param roomJid
     */
    final void loadOccupantInfo(String uid, String roomJid) {
        // The API call is asynchronous; the callback adds the member to the chat later. token
        // stays null until joinRoom has run.
        RestAPI rest = new RestClient().getApi();

        // Removes every "u." in the id, not just a leading one: "u.42" becomes "42".
        String id = uid.replace("u.", "");

        rest.getListUsersIn(this.token, id, new UserInfoCallback(this, uid, roomJid));
    }

    private void loadRoomMembers(String roomJid, String ids) {
        RestAPI rest = new RestClient().getApi();

        rest.getListUsersIn(this.token, ids, new RoomUsersCallback(this, roomJid));
    }

    /**
     * Leaving, sending and joining block on the network, so each runs on its own thread.
     */
    public void leaveRoom(String roomJid) {
        new Thread(new LeaveRoomTask(this, roomJid)).start();
    }

    public void sendMessage(String roomJid, String body) {
        new Thread(new SendGroupMessageTask(this, roomJid, body)).start();
    }

    /**
     * Both fields are set before the thread starts, so the task and later callbacks read the new
     * values.
     */
    public synchronized void joinRoom(String roomJid, String nickname, String token) {
        this.nickname = nickname;
        this.token = token;
        new Thread(new JoinRoomTask(this, roomJid, nickname)).start();
    }

    /**
     * One request loads every current occupant. An empty room sends no request.
     */
    public void syncOccupants(String roomJid) {
        final MultiUserChat room = roomManager.getMultiUserChat(roomJid);
        List<String> occupants = room.getOccupants();
        String ids = "";

        if (occupants.size() > 0)
        {
            // monta a lista de ids separados por virgula
            for (int i = 0; i < occupants.size(); i++)
            {
                // Builds a comma list in occupant order: ids 12 then 7 give "12,7".
                String uid = XmppStringUtils.parseResource(occupants.get(i)).replace("u.", "");
                if (!ids.isEmpty()) uid = ids + "," + uid;
                ids = uid;
            }

            loadRoomMembers(roomJid, ids);
        }
    }

    public void joinAllRooms(String nickname) {
        new Thread(new RejoinRoomsTask(this, nickname)).start();
    }
}
