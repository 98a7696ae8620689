/*
 * Keeps room membership in step with presence. A participant becoming available starts a profile
 * lookup that adds them to the chat; one becoming unavailable is removed from the stored members.
 */
package com.allato.inout.chatline.services.groupchat;

import org.jivesoftware.smack.PresenceListener;
import org.jivesoftware.smack.packet.Presence;
import org.jxmpp.util.XmppStringUtils;

class ParticipantPresenceListener implements PresenceListener {
    final GroupChatService service;

    ParticipantPresenceListener(GroupChatService service) {
        this.service = service;
    }

    @Override
    public void processPresence(Presence presence) {
        String roomJid = XmppStringUtils.parseBareJid(presence.getFrom());
        String user = XmppStringUtils.parseResource(presence.getFrom());

        if (presence.getType() == Presence.Type.available) {
            service.loadOccupantInfo(user, roomJid);
        } else if (presence.getType() == Presence.Type.unavailable) {
            // Rebuilds the stored user address from the nickname with the same "@inout" suffix
            // that UserInfoCallback uses when adding members.
            String jid = user + "@inout";
            service.database.removeUserFromChat(jid, roomJid);
        }
    }
}
