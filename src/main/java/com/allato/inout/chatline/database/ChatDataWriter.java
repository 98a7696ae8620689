/*
 * Wraps a ContentResolver to write users, chats, chat memberships and messages through the
 * provider's URIs. After most writes it also calls notifyChange on derived URIs, such as the chat
 * summary or a chat's users or messages. The provider only notifies the URI that was written, so
 * cursors opened on those views would otherwise not reload. Inserts rely on the tables' UNIQUE ON
 * CONFLICT IGNORE clauses, so inserting a jid or uuid that is already stored leaves the existing
 * row unchanged.
 */
package com.allato.inout.chatline.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.Date;

public class ChatDataWriter {
	private ContentResolver resolver;

	public ChatDataWriter(ContentResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * Creates a placeholder user with an empty name and avatar, which satisfies the NOT NULL
	 * user_name column. If the jid already exists the insert is ignored and the stored name is
	 * kept. Returns users/<jid>.
	 */
	public Uri insertUser(String userJid) {
		ContentValues values = new ContentValues();
		values.put("user_jid", userJid);
		values.put("user_name", "");
		values.put("user_avatar", "");

		return resolver.insert(UserUris.usersUri, values);
	}
	
	/**
	 * Stores all details in one insert. A jid that is already present is ignored, so this never
	 * refreshes an existing user; updateUserProfile does that.
	 */
	public Uri insertUserDetails(String userJid, String name, String avatar, String facebook, int hasBlockedMe, int isBlockedByMe) {
		ContentValues values = new ContentValues();
		values.put("user_jid", userJid);
		values.put("user_name", name);
		values.put("user_avatar", avatar);
		values.put("user_facebook", facebook);
		values.put("user_has_blocked_me", hasBlockedMe);
		values.put("user_is_blocked_by_me", isBlockedByMe);

		return resolver.insert(UserUris.usersUri, values);
	}

	/**
	 * Deletes membership rows and messages, which reference users and chats, before the users and
	 * chats themselves. The null selection removes every row of each table.
	 */
	public void clearAll() {
		resolver.delete(UserChatUris.usersChatsUri, null, null);
		resolver.delete(MessageUris.messagesUri, null, null);
		resolver.delete(UserUris.usersUri, null, null);
		resolver.delete(ChatUris.chatsUri, null, null);
	}
	
	public void insertChat(String jid, int type) {
		ContentValues values = new ContentValues();
		values.put("chat_jid", jid);
		values.put("chat_type", type);
	
		resolver.insert(ChatUris.chatsUri, values);
	}
	
	/**
	 * Adding the same user and chat pair twice is ignored by the composite UNIQUE constraint. The
	 * chat's users URI is notified so that member lists reload.
	 */
	public void addUserToChat(String userJid, String chatJid) {
		ContentValues values = new ContentValues();
		values.put("user_chat_user_jid", userJid);
		values.put("user_chat_chat_jid", chatJid);
		
		resolver.insert(UserChatUris.usersChatsUri, values);
		resolver.notifyChange(ChatUris.usersUriForChat(chatJid), null);
	}
	
	/**
	 * A null argument leaves that column unchanged. For example, hasBlockedMe=1 and
	 * isBlockedByMe=null writes only user_has_blocked_me. The summary and the chat's users are
	 * notified because both queries join the users table.
	 */
	public void updateUserBlockStatus(String chatJid, String userJid, Integer hasBlockedMe, Integer isBlockedByMe) {
		Uri userUri = UserUris.userUri(userJid);
		ContentValues values = new ContentValues();
		if (hasBlockedMe != null) {
			values.put("user_has_blocked_me", hasBlockedMe);
		}
		if (isBlockedByMe != null) {
			values.put("user_is_blocked_by_me", isBlockedByMe);
		}
		resolver.update(userUri, values, null, null);
		resolver.notifyChange(ChatUris.summaryUri(), null);
		resolver.notifyChange(ChatUris.usersUriForChat(chatJid), null);
	}
	
	/**
	 * Works like updateUserBlockStatus, but name and avatar are written on every call.
	 */
	public void updateUserProfile(String chatJid, String userJid, String name, String avatar, Integer hasBlockedMe, Integer isBlockedByMe) {
		Uri userUri = UserUris.userUri(userJid);
		ContentValues values = new ContentValues();
		values.put("user_name", name);
		values.put("user_avatar", avatar);
		if (hasBlockedMe != null) {
			values.put("user_has_blocked_me", hasBlockedMe);
		}
		if (isBlockedByMe != null) {
			values.put("user_is_blocked_by_me", isBlockedByMe);
		}
		resolver.update(userUri, values, null, null);
		resolver.notifyChange(ChatUris.summaryUri(), null);
		resolver.notifyChange(ChatUris.usersUriForChat(chatJid), null);
	}
	
	/**
	 * Stores the flag as 1 or 0, so true gives 1. Notifies the chat's messages URI because the
	 * provider only notified messages/<uuid>.
	 */
	public void updateMessagePush(String messageUuid, String chatJid, boolean needsPush) {
		ContentValues values = new ContentValues();
		values.put("message_needs_push", needsPush ? 1 : 0);
		resolver.update(MessageUris.messageUri(messageUuid), values, null, null);
		resolver.notifyChange(ChatUris.messagesUriForChat(chatJid), null);
	}
	
	/**
	 * Shortcut for a message from someone else, with message_mine set to false.
	 */
	public void insertMessage(String type, Date date, String content, String uuid, String userJid, String chatJid, String imageUrl) {
		insertMessageFull(type, date, content, uuid, userJid, chatJid, false, imageUrl);
	}
	
	/**
	 * date must not be null; it is stored as epoch milliseconds from getTime. A uuid that is
	 * already stored is ignored, so inserting the same message twice keeps one row.
	 */
	public void insertMessageFull(String type, Date date, String content, String uuid, String userJid, String chatJid, boolean isMine, String imageUrl) {
		ContentValues values = new ContentValues();
		values.put("message_uuid", uuid);
		values.put("message_user_jid", userJid);
		values.put("message_chat_jid", chatJid);
		values.put("message_content", content);
		values.put("message_mine", isMine);
		values.put("message_date", date.getTime());
		values.put("message_type", type);
		values.put("image_url", imageUrl);
		resolver.insert(MessageUris.messagesUri, values);
		resolver.notifyChange(ChatUris.messagesUriForChat(chatJid), null);
	}
	
	public void markChatActive(String chatJid) {
		Uri chatUri = ChatUris.chatUri(chatJid);
		ContentValues values = new ContentValues();
		// The string "1" goes into an INTEGER column, which stores it as the number 1.
		values.put("chat_active", "1");
		// Current time in epoch milliseconds.
		values.put("chat_last_active", new Date().getTime());
		resolver.update(chatUri, values, null, null);
		resolver.notifyChange(ChatUris.summaryUri(), null);
	}
	
	/**
	 * Stores a private chat (type 0) and the other person's details, as ChatFragment.selectUser does.
	 */
	public void saveChat(String chatJid, String name, String avatar, String facebook, int hasBlockedMe, int isBlockedByMe) {
		insertChat(chatJid, 0);
		insertUserDetails(chatJid, name, avatar, facebook, hasBlockedMe, isBlockedByMe);
	}

	/**
	 * Writes chat_active for the chat, as markChatActive does for 1; 0 takes it off the open chats.
	 */
	public void deactivateChat(String chatJid, int active) {
		ContentValues values = new ContentValues();
		values.put("chat_active", active);
		resolver.update(ChatUris.chatUri(chatJid), values, null, null);
		resolver.notifyChange(ChatUris.summaryUri(), null);
	}
	
	public void setUnreadCount(String chatJid, int count) {
		Uri chatUri = ChatUris.chatUri(chatJid);
		ContentValues values = new ContentValues();
		// Overwrites the stored count rather than adding to it.
		values.put("chat_unread_count", count);
		resolver.update(chatUri, values, null, null);
		resolver.notifyChange(ChatUris.summaryUri(), null);
	}
	
	public void removeUserFromChat(String userJid, String chatJid) {
		// The composite UNIQUE on users_chats means this matches at most one row.
		String whereClause = "user_chat_user_jid=? AND user_chat_chat_jid=?";
		String[] whereArgs = new String[] { userJid, chatJid};
		resolver.delete(UserChatUris.usersChatsUri, whereClause, whereArgs);
		resolver.notifyChange(ChatUris.usersUriForChat(chatJid), null);
	}
	
	public void removeAllUsersFromChat(String chatJid) {
		// Removes every membership of the chat; the user rows and the chat row stay.
		String whereClause = "user_chat_chat_jid=?";
		String[] whereArgs = new String[] { chatJid };
		resolver.delete(UserChatUris.usersChatsUri, whereClause, whereArgs);
		resolver.notifyChange(ChatUris.usersUriForChat(chatJid), null);
	}
}
