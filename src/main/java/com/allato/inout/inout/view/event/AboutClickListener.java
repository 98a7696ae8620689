/*
 * Opens the about screen when the menu's about entry is tapped, starting it from the menu
 * fragment's host activity rather than from the fragment.
 */
package com.allato.inout.inout.view.event;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.view.activity.AboutActivity;

class AboutClickListener implements View.OnClickListener {

    /**
     * Menu fragment whose activity launches the new screen.
     */
    final MenuFragment host;

    AboutClickListener(MenuFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        Intent about = new Intent(host.getActivity(), AboutActivity.class);
        host.getActivity().startActivity(about);
    }
}
