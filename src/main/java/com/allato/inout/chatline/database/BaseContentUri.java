/*
 * Root content URI of the chat provider's authority, shared by every URI builder.
 */
package com.allato.inout.chatline.database;

import android.net.Uri;

public class BaseContentUri {
	public static final Uri baseUri = Uri.parse("content://com.allato.chatline");
}
