/*
 * An Android started service that owns one XMPP connection and drives it through intents.
 * onStartCommand reads the action, builds the connection on demand, logs in on a background
 * thread, sends messages, and joins or leaves group rooms. Private messages go through
 * PrivateChatService and room messages through GroupChatService; both are built with the
 * connection and share one ChatDataWriter. The helper classes in this package read its
 * package-private fields and call setState, sendPresence, reconnect and sendPendingMessages. Each
 * state change is broadcast as ACTION_CHAT_STATE with the state number.
 */
package com.allato.inout.chatline.services;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import com.allato.inout.chatline.preferences.AppPreferences;
import com.allato.inout.chatline.database.ChatDataWriter;
import com.allato.inout.chatline.database.MessageUris;
import com.allato.inout.chatline.services.groupchat.GroupChatService;
import com.allato.inout.chatline.services.groupchat.PrivateChatService;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

public class ChatService extends Service {
	public static final String LOG_TAG = ChatService.class.getName();

    /* Chat service states: 0 none, 2 connecting, 3 connected, 4 reconnecting, 5 error */
    private int state = 0;

	/**
	 * Null until createConnection runs; it is cleared only when the server address or port
	 * changes.
	 */
	AbstractXMPPConnection connection;
    private PrivateChatService messageSender;

	/**
	 * Null until the first createConnection, which is why the room actions check it before use.
	 */
	GroupChatService mucManager;

    /* Local storage */
	private ChatDataWriter messageStore;
	AppPreferences settings;

	/**
	 * Set from the stored username on a successful reconnect and passed to joinAllRooms.
	 */
	String localJid;

    /**
     * Both listeners are created with this service and call back into it on ping failures and
     * connection events.
     */
    private PingFailedListener pingFailedListener = new PingFailureHandler(this);

    /* Connection listener */
    private ConnectionListener connectionListener = new ChatConnectionListener(this);

	/**
	 * Does nothing once a connection exists, so callers wanting a new one clear the field first.
	 * It needs settings from onCreate, and the stored port must be a decimal string, since
	 * Integer.valueOf throws otherwise.
	 */
	private void createConnection() {
		if (connection == null) {
			// This sets the library-wide default, so replies slower than 5000 ms count as timeouts
			// for every Smack connection.
			SmackConfiguration.setDefaultPacketReplyTimeout(5000);

            Log.v("LOL", "CRIANDO NOVA CONEXAO");

            XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
                    .setHost(settings.getServerAddress())
                    .setServiceName("inout")
                    .setPort(Integer.valueOf(settings.getServerPort()))
                    .setCompressionEnabled(false)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                    .setHostnameVerifier(new TrustAllHostnameVerifier(this))
                    .setDebuggerEnabled(false)
                    .setSendPresence(true).build();

            connection = new XMPPTCPConnection(configuration);

			// Smack retries on its own every 5 seconds after an unexpected drop and pings the
			// server every 30 seconds; a failed ping makes the service restart itself.
			ReconnectionManager rm = ReconnectionManager.getInstanceFor(connection);
			rm.enableAutomaticReconnection();
			rm.setFixedDelay(5);

			PingManager pm = PingManager.getInstanceFor(connection);
			pm.setPingInterval(30);
			pm.registerPingFailedListener(pingFailedListener);

			connection.addConnectionListener(connectionListener);

			// Both senders are tied to this connection object, so a replaced connection gets new
			// senders here.
			messageSender = new PrivateChatService(getBaseContext(), connection, messageStore);
			mucManager = new GroupChatService(connection, messageStore);
		}
	}

	/**
	 * Picks the sender from message_type, defaulting to 1 (text); an unknown type sends nothing.
	 * Example: message_type 2 calls messageSender.sendImage(to, content).
	 */
	private void dispatchMessage(Intent data) {
		String to = data.getStringExtra("to");
		String content = data.getStringExtra("content");

		/* 0 group chat, 1 message, 2 image, 3 notification */
		switch (data.getIntExtra("message_type", 1)) {
			case 0:
				mucManager.sendMessage(to, content);
				break;
			case 1:
				messageSender.sendText(to, content);
				break;
			case 2:
				messageSender.sendImage(to, content);
				break;
			case 3:
				messageSender.sendBlock(to, content);
				break;
		}
	}

	/**
	 * The arguments are not used; ConnectTask reads the username and key from settings, which
	 * onStartCommand has just updated. An already connected session only rebroadcasts state 3.
	 */
	private void login(String username, String key) {
        if (isConnected()) {
            setState(3);
        } else {
            /* Connect and log in on a background thread */
            new Thread(new ConnectTask(this)).start();
        }
	}

    /**
     * If the connection is down the presence is dropped and the stack trace printed, with no
     * retry.
     */
    void sendPresence(Presence.Type status) {
        try {
            Presence presence = new Presence(status);
            connection.sendStanza(presence);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

	private boolean hasConnection() {
		return (connection != null);
	}

	private boolean isConnected() {
		return (hasConnection() && connection.isConnected());
	}

	/**
	 * Disconnects only a live connection but keeps the object, so a later start reuses it; state 0
	 * is broadcast before the service asks to stop.
	 */
	private void shutdown() {
		if (connection != null && connection.isConnected()) {
			connection.disconnect();
		}

		setState(0);
		stopSelf();
	}

    private Intent buildStartIntent() {
        Intent startIntent = new Intent(getApplicationContext(), ChatService.class);

        startIntent.setAction("start_connection");
        startIntent.putExtra("username", settings.getUsername());
        startIntent.putExtra("password", settings.getKey());

        return startIntent;
    }

	/**
	 * Asks Android to stop the service, then sends a start_connection intent with the stored
	 * username and key, so onStartCommand reuses or builds the connection and logs in again.
	 */
	final void reconnect() {
        shutdown();

        Intent intent = new Intent(getApplicationContext(), ChatService.class);

        intent.setAction("start_connection");
        intent.putExtra("username", settings.getUsername());
        intent.putExtra("password", settings.getKey());

        startService(intent);
	}

	/**
	 * Resends stored chat rows whose message_needs_push flag is 1, oldest first by message_date,
	 * reusing each row's uuid as stanza id. It stops at the first row whose send returns false, so
	 * later rows are not sent ahead of it.
	 */
	final void sendPendingMessages() {
        ContentResolver cr = getContentResolver();

        String selection = "message_needs_push=1 AND message_type=?";

        String[] selectionArgs = { Message.Type.chat.toString() };
        String orderBy = "message_date ASC";

        Cursor cursor = cr.query(MessageUris.messagesUri, null, selection, selectionArgs, orderBy);

        while (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndex("message_type"));
            String jid = cursor.getString(cursor.getColumnIndex("message_chat_jid"));
            String content = cursor.getString(cursor.getColumnIndex("message_content"));
            String rowid = cursor.getString(cursor.getColumnIndex("message_uuid"));
            String image = cursor.getString(cursor.getColumnIndex("image_url"));

            Message message = new Message(jid, Message.Type.fromString(type));

            message.setBody(content);
            // an image row keeps its address in image_url, sent as the body under subject "image"
            if (image != null && !image.equals("")) {
                message.setBody(image);
                message.setSubject("image");
            }
            message.setStanzaId(rowid);
            message.setType(Message.Type.chat);

            boolean sendStatus = true;

            if (Message.Type.fromString(type) == Message.Type.chat)
                sendStatus = messageSender.sendMessage(message);

            if (!sendStatus)
                break;
        }

        cursor.close();
	}

    /**
     * Any receiver registered for ACTION_CHAT_STATE gets the current number in the extra named
     * state.
     */
    private void broadcastState() {
        Intent localIntent = new Intent("ACTION_CHAT_STATE");
        localIntent.putExtra("state", state);

        sendBroadcast(localIntent);
    }

    /**
     * Every call broadcasts, even when the value is unchanged.
     */
    public void setState(int value) {
        state = value;

        broadcastState();
    }

	/**
	 * Returning null refuses binding; clients reach the service only through start intents.
	 */
	@Override public IBinder onBind(Intent intent) { return null; }
	
	@Override
	public void onCreate() {
		super.onCreate();

        // Storage and settings are ready before any intent is handled, since createConnection and
        // ConnectTask read settings.
        messageStore = new ChatDataWriter(getContentResolver());
		settings = new AppPreferences(getApplicationContext());
	}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes when Android restarts the sticky service; it is replaced by a
        // start_connection intent from stored credentials, so the session resumes.
        if (intent == null) intent = buildStartIntent();

        // The current state is reported before the action runs; state 0 is not broadcast here.
        if (state != 0) broadcastState();

		switch (intent.getAction()) {
			case "start_connection":
				if (connection == null) createConnection();

                String username = intent.getStringExtra("username");
                String key = intent.getStringExtra("password");

				// Only a non-empty username and key replace the stored pair; otherwise login uses
				// the saved one.
				if (username != null && !username.equals("") && key != null && !key.equals(""))
					settings.setUsernameAndKey(username, key);

				login(username, key);

				break;
			case "create_connection":
                String serverAddress = intent.getStringExtra("server_address");
                String serverPort = intent.getStringExtra("server_port");

                // Address and port must both be non-empty to change the server; otherwise the
                // stored server is kept and only a missing connection is built.
                if (serverAddress != null && !serverAddress.equals("") && serverPort != null && !serverPort.equals("")) {
                    // a connection built for another server is dropped, so createConnection builds a new one
                    if (connection != null && !(serverAddress + ":" + serverPort).equals(settings.getServerAddress() + ":" + settings.getServerPort())) {
                        // Example: stored host:5222 against a new host:5223 differ as strings, so
                        // the old connection is closed and cleared.
                        connection.disconnect();
                        connection = null;
                    }
                    settings.setServerAddress(serverAddress);
                    settings.setServerPort(serverPort);
                }

                createConnection();

                break;
			case "send_message":
				// without a connection yet the message is stored as pending and sent on the next login
				if (connection == null) createConnection();
				dispatchMessage(intent);
				break;
			case "disconnect":
				shutdown();
				break;
			case "update_list_users":
				// Room actions are ignored until a connection, and with it mucManager, has been
				// created.
				if (mucManager != null) mucManager.syncOccupants(intent.getStringExtra("muc_jid"));
                break;
            case "join_muc":
                String nickname = intent.getStringExtra("muc_nickname");
                String token = intent.getStringExtra("token");

                // Token and room are saved even when the join below is skipped for lack of a
                // connection.
                settings.setToken(token);
                settings.setRoom(intent.getStringExtra("muc_jid"));

                if (mucManager != null)
                    mucManager.joinRoom(intent.getStringExtra("muc_jid"), nickname, token);

                break;
            case "leave_muc":
                if (mucManager != null) {
                    mucManager.leaveRoom(intent.getStringExtra("muc_jid"));
                }
                break;
		}

		// START_STICKY asks Android to recreate the service after it is killed, delivering the
		// null intent handled at the top of this method.
		return START_STICKY;
	}
}
