/*
 * Starts LoginAccountActivity's password sign-in on a login click; the activity disables the
 * button until the reply arrives.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class LoginAccountClickListener implements View.OnClickListener {
    final LoginAccountActivity activity;

    LoginAccountClickListener(LoginAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
