/*
 * One entry of the getListUsersIn reply; fields already written with underscores, like is_new, map
 * to identical JSON keys.
 */
package com.allato.inout.inout.rest.result;

public class UserListResult {
    public int id;
    public String name;
    public String avatar;
    public String jid;
    public String userFacebook;
    public String email;
    public int is_new;
    //This is for block functionality
    public boolean isBlockedByMe;
    public boolean hasBlockedMe;
    public String phrase;
    public int is_activate;
}
