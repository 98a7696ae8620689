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
import com.allato.inout.server.XmppLauncher;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Drives ChatService by the app's intents against Vysper; u.7 is another phone talking plain Smack. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
	private static final String ROOM = "venue@conference.inout";
	private final List<Integer> states = new CopyOnWriteArrayList<>();
	private XmppLauncher xmpp;
	private XMPPTCPConnection peer;
	private ServiceController<ChatService> service;

	@Before
	public void setUp() throws Exception {
		// The provider's database helper is process-wide, so rows of earlier tests are still there.
		new ChatDataWriter(RuntimeEnvironment.getApplication().getContentResolver()).clearAll();
		xmpp = XmppLauncher.start();
		xmpp.addUser("u.5", "k5");
		xmpp.addUser("u.7", "k7");
		peer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setServiceName("inout")
				.setHost("127.0.0.1").setPort(xmpp.port()).setUsernameAndPassword("u.7@inout", "k7")
				.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
		peer.connect().login();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				states.add(intent.getIntExtra("state", -1));
			}
		}, new IntentFilter("ACTION_CHAT_STATE"));
		service = Robolectric.buildService(ChatService.class).create();
	}

	@After
	public void tearDown() {
		send("disconnect");
		peer.disconnect();
		xmpp.stop();
	}

	private void send(String action, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatService.class).setAction(action);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			else intent.putExtra((String) extras[i], (String) extras[i + 1]);
		}
		service.withIntent(intent).startCommand(0, 1);
	}

	private void login(String key) {
		send("create_connection", "server_address", "127.0.0.1", "server_port", String.valueOf(xmpp.port()));
		send("start_connection", "username", "u.5@inout", "password", key);
	}

	private static int count(Uri uri, String selection, String... args) {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null);
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	@Test
	public void chatsPrivatelyAndSendsWhatWaitedOnTheNextLogin() throws Exception {
		PacketCollector inbox = peer.createPacketCollector(new StanzaTypeFilter(Message.class));
		login("k5");
		Wait.until(() -> states.contains(3));
		assertEquals(Arrays.asList(2, 3), states);

		Chat chat = ChatManager.getInstanceFor(peer).createChat("u.5@inout");
		chat.sendMessage("oi");
		Message picture = new Message();
		picture.setBody("http://img/7.png");
		picture.setSubject("image");
		chat.sendMessage(picture);
		Wait.until(() -> count(MessageUris.messagesUri, "message_user_jid='u.7@inout' AND message_mine=0 AND "
				+ "(message_content='oi' OR image_url='http://img/7.png')") == 2);
		Message block = new Message();
		block.setBody("block");
		block.setSubject("block");
		chat.sendMessage(block);
		Wait.until(() -> count(UserUris.userUri("u.7@inout"), "user_has_blocked_me=1") == 1);

		send("send_message", "to", "u.7@inout", "content", "ola", "message_type", 1);
		assertEquals("ola", ((Message) inbox.nextResult(5000)).getBody());
		assertEquals(1, count(MessageUris.messagesUri, "message_mine=1 AND message_content='ola'"));

		send("disconnect");
		send("send_message", "to", "u.7@inout", "content", "http://img/5.png", "message_type", 2);
		String pending = "message_mine=1 AND image_url='http://img/5.png' AND message_needs_push=";
		Wait.until(() -> count(MessageUris.messagesUri, pending + 1) == 1);
		send("start_connection", "username", "u.5@inout", "password", "k5");
		Wait.until(() -> states.get(states.size() - 1) >= 3 && count(MessageUris.messagesUri, pending + 0) == 1);
		assertEquals(3, (int) states.get(states.size() - 1));
		Message got = inbox.nextResult(5000);
		assertEquals("image", got.getSubject());
		assertEquals("http://img/5.png", got.getBody());
	}

	@Test
	public void joinsTheRoomWithItsPeopleAndDropsWhoLeaves() throws Exception {
		List<String> asked = new CopyOnWriteArrayList<>();
		HttpServer rest = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		rest.createContext("/api/v1/access/users/", exchange -> {
			String ids = exchange.getRequestURI().getQuery().replace("user_id_list=", "");
			asked.add(ids);
			StringBuilder json = new StringBuilder();
			for (String id : ids.split(","))
				json.append(json.length() == 0 ? "[" : ",").append("{\"id\":").append(id)
						.append(",\"name\":\"Pessoa ").append(id).append("\",\"has_blocked_me\":false}");
			byte[] body = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		rest.start();
		System.setProperty("inout.api.url", "http://127.0.0.1:" + rest.getAddress().getPort());
		try {
			MultiUserChat room = MultiUserChatManager.getInstanceFor(peer).getMultiUserChat(ROOM);
			room.createOrJoin("u.7");
			login("k5");
			Wait.until(() -> states.contains(3));

			send("join_muc", "muc_jid", ROOM, "muc_nickname", "u.5", "token", "token t5");
			Wait.until(() -> count(ChatUris.usersUriForChat(ROOM), "user_name LIKE 'Pessoa _'") == 2);
			send("update_list_users", "muc_jid", ROOM);
			Wait.until(() -> asked.contains("5,7") || asked.contains("7,5"));

			room.leave();
			Wait.until(() -> count(ChatUris.usersUriForChat(ROOM), null) == 1);
			assertEquals(1, count(ChatUris.usersUriForChat(ROOM), "user_jid='u.5@inout'"));
			send("leave_muc", "muc_jid", ROOM);
			Wait.until(() -> count(ChatUris.usersUriForChat(ROOM), null) == 0);
		} finally {
			System.clearProperty("inout.api.url");
			rest.stop(0);
		}
	}

	@Test
	public void aWrongKeyGivesTheErrorState() {
		login("wrong");
		Wait.until(() -> states.contains(5));
		assertFalse(states.contains(3));
	}
}
