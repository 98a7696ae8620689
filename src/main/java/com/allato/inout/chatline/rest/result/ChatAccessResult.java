/*
 * Plain data holder of five public strings, with the server port kept as text.
 */
package com.allato.inout.chatline.rest.result;

public class ChatAccessResult {
	public String key;
	public String room;
	public String username;
    public String serverAddress;
    public String serverPort;
}
