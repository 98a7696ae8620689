/*
 * Opens the user profile screen from the menu; unlike the chat's profile opener, it adds no user
 * id extra.
 */
package com.allato.inout.inout.view.event;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.view.activity.UserProfileActivity;

class MenuProfileClickListener implements View.OnClickListener {
    final MenuFragment host;

    MenuProfileClickListener(MenuFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(host.getActivity(), UserProfileActivity.class);
        host.getActivity().startActivity(intent);
    }
}
