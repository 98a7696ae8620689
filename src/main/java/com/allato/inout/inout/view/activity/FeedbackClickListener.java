/*
 * Click handler for AboutActivity that builds a send intent with the feedback subject and lets the
 * user pick the app through a chooser.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.R;

/**
 * Opens the user's e-mail app with a feedback message to write.
 */
class FeedbackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    FeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle e-mail messages.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.text_feedback_subject));
        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.action_send_feedback)));
    }
}
