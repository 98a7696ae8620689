/*
 * One entry of the users list response; Gson reads userFacebook from user_facebook and isNew from
 * is_new.
 */
package com.allato.inout.chatline.rest.result;

public class UserListResult {
	public String phrase;
	public String avatar;
	public String name;
	public String email;
	public String userFacebook;
	public int id;
	public int isNew;
	public int isActivate;
    public boolean hasBlockedMe;
    public boolean isBlockedByMe;
}
