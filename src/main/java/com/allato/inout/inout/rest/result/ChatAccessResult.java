/*
 * Chat connection details returned by getChatAccess, read from underscore-named JSON keys.
 */
package com.allato.inout.inout.rest.result;

public class ChatAccessResult {
    public String serverAddress;
    public String room;
    public String username;
    public String serverPort;
    public String key;
}
