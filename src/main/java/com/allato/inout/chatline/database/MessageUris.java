/*
 * Builds messages/<uuid> URIs and reads the uuid back from path segment 1, so messages/x1 gives
 * x1.
 */
package com.allato.inout.chatline.database;

import android.net.Uri;

public class MessageUris {
	public static final Uri messagesUri = BaseContentUri.baseUri.buildUpon().appendPath("messages").build();

	public static Uri messageUri(String messageId) {
		return messagesUri.buildUpon().appendPath(messageId).build();
	}
	
	public static String messageIdFromUri(Uri contentUri) {
		return contentUri.getPathSegments().get(1);
	}
}
