/*
 * Submits the email form when Enter or D-pad center is pressed in the field.
 */
package com.allato.inout.inout.view.activity;

import android.view.KeyEvent;
import android.view.View;

class VerifyEmailKeyListener implements View.OnKeyListener {
    final VerifyEmailActivity activity;

    VerifyEmailKeyListener(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    activity.submitEmail();
                    // Returning true consumes the key so the field does not handle it as well;
                    // key-up events and other keys return false and pass through.
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
