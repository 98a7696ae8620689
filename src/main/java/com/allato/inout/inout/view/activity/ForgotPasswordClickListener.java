/*
 * Forwards a click on the forgot-password link to LoginAccountActivity.forgotPassword, which asks
 * for a reset of the shown e-mail's password.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginAccountActivity activity;

    ForgotPasswordClickListener(LoginAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.forgotPassword();
    }
}
