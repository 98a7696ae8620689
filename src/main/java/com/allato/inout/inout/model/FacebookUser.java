package com.allato.inout.inout.model;

/**
 * A Facebook friend of the signed-in user, by Facebook id.
 */
public class FacebookUser {
    private String facebookUser;

    public FacebookUser(String facebookUser) {
        this.facebookUser = facebookUser;
    }

    public String getFacebookUser() {
        return facebookUser;
    }
}
