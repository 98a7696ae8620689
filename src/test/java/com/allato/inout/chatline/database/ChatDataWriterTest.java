package com.allato.inout.chatline.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The writes the chat page's listeners make, read back as the page's loaders read them. */
@RunWith(RobolectricTestRunner.class)
public class ChatDataWriterTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	// ChatFragment's open chats: type 0, active, not blocked by the other person.
	private Cursor openChats() {
		Cursor chats = resolver.query(ChatUris.summaryUri(), new String[] { "chats.chat_unread_count" },
				"chats.chat_type=? AND chats.chat_active=1 AND users.user_has_blocked_me=0", new String[] { "0" }, null);
		chats.moveToFirst();
		return chats;
	}

	// The provider's database helper is process-wide, so rows of earlier tests are still there.
	@Before
	public void emptyTables() {
		new ChatDataWriter(RuntimeEnvironment.getApplication().getContentResolver()).clearAll();
	}

	@Test
	public void listenerWritesChangeTheChatPage() {
		ChatDataWriter writer = new ChatDataWriter(resolver);
		String jid = "u.7@inout";
		String room = "room@conference.inout";
		writer.insertChat(jid, 0);
		writer.setUnreadCount(jid, 2);

		// UserItemClickListener opens the chat with someone in the room
		writer.setUnreadCount(jid, 0);
		writer.saveChat(jid, "Bia", "", "", 0, 0);
		writer.markChatActive(jid);
		writer.addUserToChat(jid, room);
		assertEquals(1, openChats().getCount());
		assertEquals(0, openChats().getInt(0));

		// BlockUserCallback marks the person blocked in the people list
		writer.updateUserProfile("1", jid, "Bia", "", null, 1);
		Cursor people = resolver.query(ChatUris.usersUriForChat(room), new String[] { "user_is_blocked_by_me" }, "users.user_has_blocked_me=0", null, null);
		people.moveToFirst();
		assertEquals(1, people.getInt(0));

		// ContactItemClickListener leaves the previous chat
		writer.deactivateChat(jid, 0);
		assertEquals(0, openChats().getCount());
	}
}
