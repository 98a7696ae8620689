/*
 * Holds the users_chats URI. chatJidFromUri reads segment 1, so chats/abc/users gives abc.
 */
package com.allato.inout.chatline.database;

import android.net.Uri;

public class UserChatUris {
	public static final Uri usersChatsUri = BaseContentUri.baseUri.buildUpon().appendPath("users_chats").build();
	
	public static String chatJidFromUri(Uri contentUri) {
		return contentUri.getPathSegments().get(1);
	}
}
