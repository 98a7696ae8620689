/*
 * Exercises the chat content provider through ChatDataWriter and raw queries on ChatUris. It
 * covers room membership, filtering messages by who wrote them, the per-chat summary and change
 * notifications. Observers registered before the writes record which Uris were notified. The main
 * looper is idled so their callbacks run before the assertions.
 */
package com.allato.inout.chatline.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatProviderTest {
	private final List<Uri> notified = new ArrayList<>();

	private void observe(ContentResolver resolver, Uri uri) {
		// The handler is bound to the main looper, so onChange runs only when the test idles that
		// looper.
		resolver.registerContentObserver(uri, false, new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange, Uri changed) {
				notified.add(changed);
			}
		});
	}

	// The provider's database helper is process-wide, so rows of earlier tests are still there.
	@Before
	public void emptyTables() {
		new ChatDataWriter(RuntimeEnvironment.getApplication().getContentResolver()).clearAll();
	}

	@Test
	public void writesAndReadsAChatAsTheWriterDoes() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ChatDataWriter writer = new ChatDataWriter(resolver);
		String chat = "u.2@inout";
		observe(resolver, ChatUris.usersUriForChat("room@conference.inout"));
		observe(resolver, ChatUris.messagesUriForChat(chat));

		writer.insertUserDetails(chat, "Ana", "http://a/1.png", "", 0, 0);
		writer.insertChat(chat, 0);
		writer.addUserToChat(chat, "room@conference.inout");
		writer.insertMessage("chat", new Date(1000), "old", "m1", chat, chat, "");
		writer.insertMessageFull("chat", new Date(2000), "hello", "m2", "u.1@inout", chat, true, "");
		// The same id m2 again, at 3000. The summary still expects "hello" at 2000, so a repeated
		// message id does not become the last message.
		writer.insertMessage("chat", new Date(3000), "again", "m2", chat, chat, "");
		// an offline message, stamped before the others, arrives last
		writer.insertMessage("chat", new Date(500), "delayed", "m3", chat, chat, "");
		// two rooms, whose jids match no user
		writer.insertChat("a@conference.inout", 1);
		writer.insertChat("b@conference.inout", 1);
		writer.insertMessage("groupchat", new Date(4000), "na sala", "m4", chat, "b@conference.inout", "");
		// Delivers the queued observer callbacks before notified is checked.
		ShadowLooper.idleMainLooper();

		Cursor users = resolver.query(ChatUris.usersUriForChat("room@conference.inout"), new String[] { "_id", "user_name" }, null, null, null);
		// Only Ana was added to the room, so exactly one user row is expected.
		assertEquals(1, users.getCount());
		users.moveToFirst();
		assertEquals("Ana", users.getString(1));

		// Only the insertMessageFull row is marked mine, so the query finds just "hello".
		Cursor messages = resolver.query(ChatUris.messagesUriForChat(chat), new String[] { "_id", "message_content", "message_mine" }, "message_mine=?", new String[] { "1" }, "message_date");
		assertEquals(1, messages.getCount());
		messages.moveToFirst();
		assertEquals("hello", messages.getString(1));

		Cursor summary = resolver.query(ChatUris.summaryUri(), new String[] { "_id", "user_name", "last_message", "last_message_date" }, null, null, "chats._id");
		// Three chats: Ana's and the two rooms. Ordered by chats._id, Ana's comes first and room b
		// comes last.
		assertEquals(3, summary.getCount());
		summary.moveToFirst();
		assertEquals("Ana", summary.getString(1));
		assertEquals("hello", summary.getString(2));
		// "delayed" was inserted last but is dated 500, so it does not replace the message dated
		// 2000.
		assertEquals(2000, summary.getLong(3));
		summary.moveToLast();
		assertEquals("na sala", summary.getString(2));

		assertTrue(notified.contains(ChatUris.usersUriForChat("room@conference.inout")));
		assertTrue(notified.contains(ChatUris.messagesUriForChat(chat)));

		// Removing Ana's membership leaves the room with no user rows.
		writer.removeUserFromChat(chat, "room@conference.inout");
		assertEquals(0, resolver.query(ChatUris.usersUriForChat("room@conference.inout"), null, null, null, null).getCount());
	}
}
