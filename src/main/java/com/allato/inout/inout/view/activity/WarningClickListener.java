/*
 * Click listener tied to a WarningActivity; a click changes nothing.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class WarningClickListener implements View.OnClickListener {
    final WarningActivity activity;

    WarningClickListener(WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
