/*
 * Runs ChatService under Robolectric against a local backend with an XMPP server. It sends the
 * same action intents the app uses and checks the results in the chat provider and in states
 * broadcast on ACTION_CHAT_STATE. The backend starts once per class with both accounts. Each test
 * gets a fresh service and a second Smack connection logged in as u.2, playing the other phone.
 * Wait.until pumps the main looper while replies arrive, and tearDown disconnects both sides.
 */
package com.allato.inout.chatline.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.allato.inout.Wait;
import com.allato.inout.chatline.database.ChatDataWriter;
import com.allato.inout.chatline.database.ChatUris;
import com.allato.inout.chatline.database.MessageUris;
import com.allato.inout.chatline.database.UserUris;
import com.allato.inout.server.Backend;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Drives ChatService by the app's intents against the backend and Vysper as Ana (u.1); Bruno (u.2) is another phone talking plain Smack. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
	private static final String ROOM = "venue@conference.inout";
	private static Backend backend;
	/**
	 * Broadcast states in arrival order. Tests check the whole sequence, whether a state is
	 * present, or the last entry.
	 */
	private final List<Integer> states = new CopyOnWriteArrayList<>();
	private XMPPTCPConnection peer;
	private ServiceController<ChatService> service;

	@BeforeClass
	public static void startBackend() {
		backend = Backend.start();
		backend.xmpp().addUser("u.1", "k1");
		backend.xmpp().addUser("u.2", "k2");
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	@Before
	public void setUp() throws Exception {
		// The provider's database helper is process-wide, so rows of earlier tests are still there.
		new ChatDataWriter(RuntimeEnvironment.getApplication().getContentResolver()).clearAll();
		// SecurityMode.required makes Smack refuse to log in unless the stream is encrypted with
		// TLS.
		peer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setServiceName("inout")
				.setHost("127.0.0.1").setPort(backend.xmpp().port()).setUsernameAndPassword("u.2@inout", "k2")
				.setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
		peer.connect().login();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				states.add(intent.getIntExtra("state", -1));
			}
		}, new IntentFilter("ACTION_CHAT_STATE"));
		// create runs only onCreate; the connection itself is built by the intents that send
		// delivers.
		service = Robolectric.buildService(ChatService.class).create();
	}

	@After
	public void tearDown() {
		send("disconnect");
		peer.disconnect();
	}

	/**
	 * The extras are name/value pairs. Integer values go in as int extras, and any other value is
	 * cast to String, so another type throws ClassCastException.
	 */
	private void send(String action, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatService.class).setAction(action);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			else intent.putExtra((String) extras[i], (String) extras[i + 1]);
		}
		// Delivers the intent straight to onStartCommand with flags 0 and start id 1.
		service.withIntent(intent).startCommand(0, 1);
	}

	/**
	 * Two intents: create_connection with the address and with the port as a String, then
	 * start_connection with u.1's credentials.
	 */
	private void login(String key) {
		send("create_connection", "server_address", "127.0.0.1", "server_port", String.valueOf(backend.xmpp().port()));
		send("start_connection", "username", "u.1@inout", "password", key);
	}

	/**
	 * Closes the cursor it opens. A null selection counts every row under the Uri.
	 */
	private static int count(Uri uri, String selection, String... args) {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null);
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	@Test
	public void chatsPrivatelyAndSendsWhatWaitedOnTheNextLogin() throws Exception {
		PacketCollector inbox = peer.createPacketCollector(new StanzaTypeFilter(Message.class));
		// a connection first built for another server gives way to the one asked for
		send("create_connection", "server_address", "127.0.0.1", "server_port", "1");
		login("k1");
		Wait.until(() -> states.contains(3));
		// Exactly 2 then 3. The connection first built for port 1 broadcast no state of its own.
		assertEquals(Arrays.asList(2, 3), states);

		Chat chat = ChatManager.getInstanceFor(peer).createChat("u.1@inout");
		chat.sendMessage("oi");
		Message picture = new Message();
		picture.setBody("http://img/7.png");
		picture.setSubject("image");
		chat.sendMessage(picture);
		// Both the plain text and the message with subject "image" are stored as received from
		// u.2. The picture's URL goes into image_url.
		Wait.until(() -> count(MessageUris.messagesUri, "message_user_jid='u.2@inout' AND message_mine=0 AND "
				+ "(message_content='oi' OR image_url='http://img/7.png')") == 2);
		Message block = new Message();
		block.setBody("block");
		block.setSubject("block");
		chat.sendMessage(block);
		// A message with subject "block" sets user_has_blocked_me on u.2's user row.
		Wait.until(() -> count(UserUris.userUri("u.2@inout"), "user_has_blocked_me=1") == 1);

		// message_type 1 sends plain text. The peer must receive the body within five seconds, and
		// the service stores one row marked mine.
		send("send_message", "to", "u.2@inout", "content", "ola", "message_type", 1);
		assertEquals("ola", ((Message) inbox.nextResult(5000)).getBody());
		assertEquals(1, count(MessageUris.messagesUri, "message_mine=1 AND message_content='ola'"));

		send("disconnect");
		// stopSelf ends the service: the next intent reaches a new one, not yet connected
		service.destroy();
		service = Robolectric.buildService(ChatService.class).create();
		// Sent with no connection, so the message must wait in the table with
		// message_needs_push=1.
		send("send_message", "to", "u.2@inout", "content", "antes", "message_type", 1);
		List<String> sent = new CopyOnWriteArrayList<>();
		// Records the body of each message the new service sends, for the order check below.
		service.get().connection.addPacketInterceptor(stanza -> sent.add(((Message) stanza).getBody()), new StanzaTypeFilter(Message.class));
		Wait.until(() -> count(MessageUris.messagesUri, "message_content='antes' AND message_needs_push=1") == 1);
		Thread.sleep(5); // written a moment later, as a person writes
		// message_type 2 sends the body as an image. The row is expected to be mine, with
		// image_url set.
		send("send_message", "to", "u.2@inout", "content", "http://img/5.png", "message_type", 2);
		String pending = "message_mine=1 AND image_url='http://img/5.png' AND message_needs_push=";
		Wait.until(() -> count(MessageUris.messagesUri, pending + 1) == 1);
		send("start_connection", "username", "u.1@inout", "password", "k1");
		// Waits for a state of 3 or more and for the image's flag to drop to 0, which shows it was
		// pushed after login.
		Wait.until(() -> states.get(states.size() - 1) >= 3 && count(MessageUris.messagesUri, pending + 0) == 1);
		// The last state has to be exactly 3, not a higher one.
		assertEquals(3, (int) states.get(states.size() - 1));
		// what waited goes out in the order it was written (the server may pass it on in another)
		Wait.until(() -> sent.size() == 2);
		assertEquals(Arrays.asList("antes", "http://img/5.png"), sent);
		Message got = inbox.nextResult(5000);
		// The text "antes" may arrive first without a subject, so one such message is skipped
		// before the image is checked.
		if (got.getSubject() == null) got = inbox.nextResult(5000);
		assertEquals("image", got.getSubject());
		assertEquals("http://img/5.png", got.getBody());
	}

	@Test
	public void joinsTheRoomWithItsPeopleAndDropsWhoLeaves() throws Exception {
		MultiUserChat room = MultiUserChatManager.getInstanceFor(peer).getMultiUserChat(ROOM);
		// Bruno is in the room before Ana joins, so her join has to list him.
		room.createOrJoin("u.2");
		login("k1");
		Wait.until(() -> states.contains(3));

		send("join_muc", "muc_jid", ROOM, "muc_nickname", "u.1", "token", "token 7f3c2a9e41b84d0c9e5a1b2c3d4e5f01");
		// Both people's names must appear in the room's user rows, fetched with the token from the
		// backend.
		Wait.until(() -> count(ChatUris.usersUriForChat(ROOM), "user_name IN ('Ana Souza', 'Bruno Lima')") == 2);
		// The people's details come again from the backend.
		new ChatDataWriter(RuntimeEnvironment.getApplication().getContentResolver()).updateUserProfile(ROOM, "u.2@inout", "", "", 0, 0);
		send("update_list_users", "muc_jid", ROOM);
		Wait.until(() -> count(ChatUris.usersUriForChat(ROOM), "user_name='Bruno Lima'") == 1);

		// a nickname the backend knows no one by adds no one
		room.changeNickname("u.99");
		// Back under u.2. Bruno must still appear exactly once, not once per nickname change.
		room.changeNickname("u.2");
		Wait.until(() -> count(ChatUris.usersUriForChat(ROOM), "user_name='Bruno Lima'") == 1);
		room.leave();
		// After Bruno leaves, only one row remains, and the next line checks that it is Ana's.
		Wait.until(() -> count(ChatUris.usersUriForChat(ROOM), null) == 1);
		assertEquals(1, count(ChatUris.usersUriForChat(ROOM), "user_jid='u.1@inout'"));
		send("leave_muc", "muc_jid", ROOM);
		// Leaving the room removes every member row, Ana's included.
		Wait.until(() -> count(ChatUris.usersUriForChat(ROOM), null) == 0);
	}

	@Test
	public void aWrongKeyGivesTheErrorState() {
		// with no one stored to log in, no state is told
		send("create_connection", "server_address", "127.0.0.1", "server_port", String.valueOf(backend.xmpp().port()));
		send("start_connection");
		login("wrong");
		// The wrong key must lead to state 5, and state 3 must never appear.
		Wait.until(() -> states.contains(5));
		assertFalse(states.contains(3));
	}
}
