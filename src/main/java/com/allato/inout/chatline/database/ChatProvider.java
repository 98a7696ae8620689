/*
 * Serves the chat database through content URIs under the com.allato.chatline authority. A
 * UriMatcher turns each URI into a code. For reads, buildQuery maps that code to a table or join
 * with a filter taken from the path; for update and delete, buildModifyQuery maps it to a single
 * table. Each operation then adds the caller's selection, runs through SelectionBuilder and
 * notifies the requested URI, so cursors registered on it reload. Inserts go straight to
 * SQLiteDatabase and return a URI keyed by jid or uuid instead of a row id.
 */
package com.allato.inout.chatline.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class ChatProvider extends ContentProvider {
	/**
	 * Built once for the class and shared by every call.
	 */
	private static final UriMatcher uriMatcher = buildUriMatcher();
	private ChatDatabaseHelper dbHelper;

	private static final String AUTHORITY = "com.allato.chatline";

	public static final int MESSAGES = 100;
	public static final int MESSAGES_LAST = 101;
	public static final int MESSAGE_UUID = 102;
	
	public static final int USERS = 200;
	public static final int USER_JID = 201;
	public static final int USER_JID_MESSAGES = 202;
	
	public static final int CHATS = 300;
	public static final int CHATS_SUMMARY = 301;
	public static final int CHAT_JID = 302;
	public static final int CHAT_JID_USERS = 303;
	public static final int CHAT_JID_MESSAGES = 304;
	
	public static final int USERS_CHATS = 400;

	/**
	 * The literal segments "last" and "summary" are added before the "*" wildcard at the same
	 * level. UriMatcher takes the first child that matches, so those paths keep their own codes
	 * instead of being read as an id.
	 */
	private static UriMatcher buildUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

		// Messages
		matcher.addURI(AUTHORITY, "messages", MESSAGES); // all messages
		matcher.addURI(AUTHORITY, "messages/last", MESSAGES_LAST);
		matcher.addURI(AUTHORITY, "messages/*", MESSAGE_UUID); // particular message
		
		// Users
		matcher.addURI(AUTHORITY, "users", USERS); // all users
		matcher.addURI(AUTHORITY, "users/*", USER_JID); // particular user
		matcher.addURI(AUTHORITY, "users/*/messages", USER_JID_MESSAGES);
		
		// Chats
		matcher.addURI(AUTHORITY, "chats", CHATS);
		matcher.addURI(AUTHORITY, "chats/summary", CHATS_SUMMARY);
		matcher.addURI(AUTHORITY, "chats/*", CHAT_JID);
		matcher.addURI(AUTHORITY, "chats/*/users", CHAT_JID_USERS);
		matcher.addURI(AUTHORITY, "chats/*/messages", CHAT_JID_MESSAGES);
		
		// Users/Chats
		matcher.addURI(AUTHORITY, "users_chats", USERS_CHATS);
		
		return matcher;
	}
	
	/**
	 * Read-side mapping. Message paths join users so that each row carries the sender's user
	 * columns. Both joined tables have an _id column, which is mapped to messages. Returns null
	 * for codes it has no case for.
	 */
	private SelectionBuilder buildQuery(Uri uri, int match) {
		String messageId, userJid, chatJid;
		SelectionBuilder builder = new SelectionBuilder();
		switch (match) {
			case MESSAGES:
				return builder.table("messages LEFT OUTER JOIN users ON messages.message_user_jid = users.user_jid ")
						.mapToTable("_id", "messages");

			case MESSAGE_UUID:
				messageId = MessageUris.messageIdFromUri(uri);
				return builder.table("messages")
						.where("message_uuid=?", new String[] { messageId });

			case USERS:
				return builder.table("users");
				
			case USER_JID:
				userJid = UserUris.userJidFromUri(uri);
				return builder.table("users")
						.where("user_jid=?", new String[] { userJid });
						
			case USER_JID_MESSAGES:
				userJid = UserUris.userJidFromUri(uri);
				return builder.table("messages")
						.where("message_user_jid=?", new String[] { userJid });
				
			case CHATS:
				return builder.table("chats");
				
			case CHATS_SUMMARY:
				// Joins each chat to the user whose jid equals the chat jid. It also joins the newest
				// message row per chat (SQLite takes the bare columns from the MAX row), exposed as
				// last_message and last_message_date. Rows are grouped by chat jid.
				return builder.table("chats LEFT OUTER JOIN users ON chats.chat_jid = users.user_jid LEFT OUTER JOIN (SELECT message_content AS last_message, MAX(message_date) AS last_message_date, message_user_jid, message_chat_jid FROM messages GROUP BY message_chat_jid) ON message_chat_jid = chats.chat_jid")
						.mapToTable("_id", "chats")
						.groupBy("chats.chat_jid");
						
			case CHAT_JID:
				chatJid = ChatUris.chatIdFromUri(uri);
				return builder.table("chats")
						.where("chat_jid=?", new String[] { chatJid });
						
			// The left join plus the where on user_chat_chat_jid keeps only users linked to this
			// chat. For example, chats/abc/users lists the members of abc.
			case CHAT_JID_USERS:
				chatJid = UserChatUris.chatJidFromUri(uri);
				return builder.table("users LEFT OUTER JOIN users_chats ON users.user_jid = users_chats.user_chat_user_jid ")
						.mapToTable("_id", "users")
						.where("user_chat_chat_jid=?", new String[] { chatJid });
						
			case CHAT_JID_MESSAGES:
				chatJid = ChatUris.chatIdFromUri(uri);
				return builder.table("messages LEFT OUTER JOIN users ON messages.message_user_jid = users.user_jid ")
						.mapToTable("_id", "messages")
						.where("message_chat_jid=?", new String[] { chatJid });
			default:
				return null;
		}
	}
	
	private void notifyChange(Uri uri) {
		Context context = getContext();
		context.getContentResolver().notifyChange(uri, null);
	}

	/**
	 * Write-side mapping to bare tables, because update and delete run against a single table.
	 * USERS_CHATS has a case here but none in buildQuery.
	 */
	private SelectionBuilder buildModifyQuery(Uri uri, int match) {
		String messageId, userJid, chatJid;
		SelectionBuilder builder = new SelectionBuilder();
		switch (match) {
			case MESSAGES:
				return builder.table("messages")
					.mapToTable("_id", "messages");

			case MESSAGE_UUID:
				messageId = MessageUris.messageIdFromUri(uri);
				return builder.table("messages")
						.where("message_uuid=?", new String[] { messageId });

			case USERS:
				return builder.table("users");
				
			case USER_JID:
				userJid = UserUris.userJidFromUri(uri);
				return builder.table("users")
						.where("user_jid=?", new String[] { userJid });
				
			case CHATS:
				return builder.table("chats");
				
			case CHAT_JID:
				chatJid = ChatUris.chatIdFromUri(uri);
				return builder.table("chats")
						.where("chat_jid=?", new String[] { chatJid });
				
			case USERS_CHATS:
				return builder.table("users_chats");
			default:
				return null;
		}
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The caller's selection is added to the filter from the path. For example, a delete on
		// users_chats with user_chat_chat_jid=? removes one chat's memberships. The URI is
		// notified after the delete.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final int match = uriMatcher.match(uri);
		SelectionBuilder builder = buildModifyQuery(uri, match);
		builder.where(selection, selectionArgs);
		int result = builder.delete(db);
		notifyChange(uri);
		return result;
	}

	/**
	 * dir types mark collections and item types mark single rows. USERS_CHATS and unknown URIs
	 * throw.
	 */
	@Override
	public String getType(Uri uri) {
		final int match = uriMatcher.match(uri);
		switch (match) {
		case MESSAGES:
			return "vnd.android.cursor.dir/vnd.chatline.message";
		case MESSAGE_UUID:
			return "vnd.android.cursor.item/vnd.chatline.message";
		case MESSAGES_LAST:
			return "vnd.android.cursor.item/vnd.chatline.message";
		case CHATS:
			return "vnd.android.cursor.dir/vnd.chatline.chat";
		case CHATS_SUMMARY:
			return "vnd.android.cursor.dir/vnd.chatline.chat";
		case CHAT_JID:
			return "vnd.android.cursor.item/vnd.chatline.chat";
		case USERS:
			return "vnd.android.cursor.dir/vnd.chatline.user";
		case USER_JID:
			return "vnd.android.cursor.item/vnd.chatline.user";
		case CHAT_JID_USERS:
			return "vnd.android.cursor.dir/vnd.chatline.user";
		case USER_JID_MESSAGES:
			return "vnd.android.cursor.dir/vnd.chatline.message";
		case CHAT_JID_MESSAGES:
			return "vnd.android.cursor.dir/vnd.chatline.message";
		default:
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the four collection URIs accept inserts; any other URI writes nothing and returns
		// null. Because of ON CONFLICT IGNORE, a duplicate key still returns the URI built from
		// the values, which names the existing row.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final int match = uriMatcher.match(uri);
		Uri result = null;
		
		switch (match) {
		case MESSAGES:
			db.insertOrThrow("messages", null, values);
			notifyChange(uri);
			result = MessageUris.messageUri(values.getAsString("message_uuid"));
			break;

		case CHATS:
			db.insertOrThrow("chats", null, values);
			notifyChange(uri);
			result = ChatUris.chatUri(values.getAsString("chat_jid"));
			break;

		case USERS:
			db.insertOrThrow("users", null, values);
			notifyChange(uri);
			result = UserUris.userUri(values.getAsString("user_jid"));
			break;
			
		case USERS_CHATS:
			db.insertOrThrow("users_chats", null, values);
			notifyChange(uri);
			// A users_chats row has no key of its own in a URI, so the result is
			// users_chats/<chatJid>.
			result = uri.buildUpon().appendPath(values.getAsString("user_chat_chat_jid")).build();
			break;

		}
		return result;
	}

	@Override
	public boolean onCreate() {
		// Shares the process-wide helper. SQLiteOpenHelper opens the file only on the first
		// getReadableDatabase or getWritableDatabase call.
		dbHelper = ChatDatabaseHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final int match = uriMatcher.match(uri);
		SelectionBuilder builder = buildQuery(uri, match);
		builder.where(selection, selectionArgs);
		// Any non-empty distinct parameter turns DISTINCT on, e.g. ?distinct=1. limit is passed
		// through as text and is null when absent.
		boolean distinct = !TextUtils.isEmpty(uri.getQueryParameter("distinct"));
		String limit = uri.getQueryParameter("limit");
		Cursor cursor = builder.query(db, distinct, projection, sortOrder, limit);
		Context context = getContext();
		if (null != context) {
			// Registers the cursor for changes on the queried URI. This is why ChatDataWriter
			// notifies derived URIs such as chats/summary.
			cursor.setNotificationUri(context.getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final int match = uriMatcher.match(uri);
		SelectionBuilder builder = buildModifyQuery(uri, match);
		builder.where(selection, selectionArgs);
		int result = builder.update(db, values);
		notifyChange(uri);
		return result;
	}
}
