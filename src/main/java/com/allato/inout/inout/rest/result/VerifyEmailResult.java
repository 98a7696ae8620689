/*
 * Reply of verifyEmail, holding one flag read from the key is_facebook through isIs_facebook.
 */
package com.allato.inout.inout.rest.result;

public class VerifyEmailResult {

    private boolean is_facebook;

    public boolean isIs_facebook() {
        return is_facebook;
    }

    public void setIs_facebook(boolean is_facebook) {
        this.is_facebook = is_facebook;
    }
}
