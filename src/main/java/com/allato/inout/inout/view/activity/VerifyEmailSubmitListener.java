/*
 * Sends clicks on the submit button to the e-mail activity's submitEmail, which starts the
 * verification request.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class VerifyEmailSubmitListener implements View.OnClickListener {
    final VerifyEmailActivity activity;

    VerifyEmailSubmitListener(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitEmail();
    }
}
