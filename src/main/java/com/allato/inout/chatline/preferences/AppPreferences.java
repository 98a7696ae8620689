/*
 * Stores login and server settings in a private SharedPreferences file, which is read and written
 * through static methods.
 */
package com.allato.inout.chatline.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	/**
	 * Static but assigned by the constructor: an AppPreferences must be created before any static
	 * method is called, and each new instance replaces the field.
	 */
	private static SharedPreferences prefs;
	
	public AppPreferences(Context context) {
		prefs = context.getSharedPreferences(
		          "com.allato.inout.chatline.preferences", Context.MODE_PRIVATE);
		
	}
	
	public static String getUsername() {
		// Missing keys read as an empty string, here and in every getter.
		return prefs.getString("username", "");
	}

	public static void setToken(String payload) {
		// commit writes synchronously and blocks the calling thread until the value is saved.
		prefs.edit().putString("token", payload).commit();
	}
	
	public static void setUsernameAndKey(String username, String key) {
		// Both values are saved in a single commit.
		prefs.edit().putString("username", username).putString("key", key).commit();
	}
	
	public static String getKey() {
		return prefs.getString("key", "");
	}
	
	public static void setServerAddress(String serverAddress) {
		prefs.edit().putString("server-address", serverAddress).commit();
	}
	
	public static String getServerAddress() {
		return prefs.getString("server-address", "");
	}
	
	public static void setRoom(String room) {
		prefs.edit().putString("room", room).commit();
	}
	
	public static String getRoom() {
		return prefs.getString("room", "");
	}
	
	public static void setServerPort(String serverPort) {
		prefs.edit().putString("server-port", serverPort).commit();
	}
	
	public static String getServerPort() {
		return prefs.getString("server-port", "");
	}
}
