/*
 * Builds users/<jid> URIs and reads the jid back from path segment 1, so users/bob gives bob.
 */
package com.allato.inout.chatline.database;

import android.net.Uri;

public class UserUris {
	public static final Uri usersUri = BaseContentUri.baseUri.buildUpon().appendPath("users").build();

	public static Uri userUri(String userJid) {
		return usersUri.buildUpon().appendPath(userJid).build();
	}
	
	public static String userJidFromUri(Uri contentUri) {
		return contentUri.getPathSegments().get(1);
	}
}
