/*
 * Opens the exit-event screen from the menu fragment's host activity when the exit entry is
 * tapped; the menu itself is not closed here.
 */
package com.allato.inout.inout.view.event;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.view.activity.ExitEventActivity;

class ExitClickListener implements View.OnClickListener {
    final MenuFragment host;

    ExitClickListener(MenuFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(host.getActivity(), ExitEventActivity.class);
        host.getActivity().startActivity(intent);
    }
}
