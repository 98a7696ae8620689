package com.allato.inout.chatline.database;

import android.net.Uri;

public class ChatUris {
	public static final Uri chatsUri = BaseContentUri.baseUri.buildUpon().appendPath("chats").build();

	public static Uri summaryUri() {
		return chatsUri.buildUpon().appendPath("summary").build();
	}
	
	public static Uri chatUri(String chatId) {
		return chatsUri.buildUpon().appendPath(chatId).build();
	}
	
	/**
	 * Path segment 1 is the id, so chats/abc/messages gives abc.
	 */
	public static String chatIdFromUri(Uri contentUri) {
		return contentUri.getPathSegments().get(1);
	}

	public static Uri messagesUriForChat(String chatId) {
		return chatsUri.buildUpon().appendPath(chatId).appendPath("messages").build();
	}
	
	public static Uri usersUriForChat(String chatId) {
		return chatsUri.buildUpon().appendPath(chatId).appendPath("users").build();
	}
}
