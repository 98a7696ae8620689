/*
 * The account record that UserPrefs stores: id, name, avatar, session token and two block flags.
 * Only the token and isBlockedByMe have setters, so only those can be changed locally.
 */
package com.allato.inout.inout.model;

public class User {
    private int id;
    private String name;
    private String avatar;
    private String token;
    private boolean hasBlockedMe;
    private boolean isBlockedByMe;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The activities send this as "token " plus the value in their REST calls.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getHasBlockedMe() {
        return hasBlockedMe;
    }

    public boolean isBlockedByMe() {
        return isBlockedByMe;
    }

    public void setIsBlockedByMe(boolean isBlockedByMe) {
        this.isBlockedByMe = isBlockedByMe;
    }
}
