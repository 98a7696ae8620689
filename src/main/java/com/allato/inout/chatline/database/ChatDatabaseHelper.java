/*
 * Creates and opens the SQLite file chat.db at schema version 1, with users, messages and chats
 * tables and the users_chats link table. The jid and uuid lookup keys are declared UNIQUE ON
 * CONFLICT IGNORE, so a repeated insert is dropped without an error. getInstance hands out one
 * shared helper per process, and the provider uses it for all reads and writes.
 */
package com.allato.inout.chatline.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * user_name is NOT NULL, so callers pass an empty string when the name is unknown. Both block
	 * flags default to 0.
	 */
	private static final String CREATE_TABLE_USERS = "CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "user_jid TEXT NOT NULL UNIQUE ON CONFLICT IGNORE,user_avatar TEXT,user_facebook TEXT,user_name TEXT NOT NULL,"
			+ "user_has_blocked_me INTEGER NOT NULL DEFAULT 0,"
			+ "user_is_blocked_by_me INTEGER NOT NULL DEFAULT 0);";

	/**
	 * message_date holds epoch milliseconds, as ChatDataWriter writes it.
	 */
	private static final String CREATE_TABLE_MESSAGES = "CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "message_uuid TEXT NOT NULL UNIQUE ON CONFLICT IGNORE,"
			+ "message_user_jid TEXT REFERENCES users(user_jid),"
			+ "message_chat_jid TEXT REFERENCES chats(chat_jid),"
			+ "message_content TEXT,"
			+ "message_mine INTEGER NOT NULL DEFAULT 0," // 0 for false, 1 for true
			+ "message_needs_push INTEGER NOT NULL DEFAULT 0,"
			+ "message_type INTEGER NOT NULL DEFAULT 'normal',"
			+ "image_url TEXT,"
			+ "message_date INTEGER);";

	private static final String CREATE_TABLE_CHATS = "CREATE TABLE chats (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "chat_jid TEXT NOT NULL UNIQUE ON CONFLICT IGNORE,"
			+ "chat_active INTEGER NOT NULL DEFAULT 0,"
			+ "chat_last_active INTEGER DEFAULT 0,"
			+ "chat_unread_count INTEGER NOT NULL DEFAULT 0,"
			+ "chat_type INTEGER NOT NULL DEFAULT 0);";

	/**
	 * The composite UNIQUE keeps a user from being linked to the same chat twice.
	 */
	private static final String CREATE_TABLE_USERS_CHATS = "CREATE TABLE users_chats (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "user_chat_user_jid TEXT NOT NULL REFERENCES users(user_jid),"
			+ "user_chat_chat_jid TEXT NOT NULL REFERENCES chats(chat_jid),"
			+ "UNIQUE(user_chat_user_jid, user_chat_chat_jid) ON CONFLICT IGNORE);";

	private static ChatDatabaseHelper instance = null;

	private ChatDatabaseHelper(Context context) {
		super(context, "chat.db", null, 1);
	}

	/**
	 * synchronized so that concurrent first calls create only one helper. The context from the
	 * first call is the one kept.
	 */
	public static synchronized ChatDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ChatDatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// messages is created before users and chats, which it references; SQLite accepts
		// references to tables that do not exist yet.
		database.execSQL(CREATE_TABLE_MESSAGES);
		database.execSQL(CREATE_TABLE_USERS);
		database.execSQL(CREATE_TABLE_CHATS);
		database.execSQL(CREATE_TABLE_USERS_CHATS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Drops all tables and recreates them; existing data is lost.
		database.execSQL("DROP TABLE IF EXISTS messages");
		database.execSQL("DROP TABLE IF EXISTS users");
		database.execSQL("DROP TABLE IF EXISTS chats");
		database.execSQL("DROP TABLE IF EXISTS users_chats");
		onCreate(database);
	}
}
