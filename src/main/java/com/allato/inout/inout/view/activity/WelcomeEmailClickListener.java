/*
 * Starts the email sign-in path from the welcome screen by opening VerifyEmailActivity, while
 * WelcomeActivity stays open.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.view.View;

class WelcomeEmailClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeEmailClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, VerifyEmailActivity.class);
        activity.startActivity(intent);
    }
}
