/*
 * Opens the profile screen for the user chosen in the chat and does nothing when no one is
 * selected.
 */
package com.allato.inout.inout.view.event;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.view.activity.UserProfileActivity;

class OpenProfileListener implements View.OnClickListener {
    final ChatFragment host;

    OpenProfileListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        if (host.selectedUser != null) {
            Intent openProfile = new Intent(host.getActivity(), UserProfileActivity.class);
            // The id is sent as text, so 42 becomes "42", and the receiving screen gets a string
            // extra.
            openProfile.putExtra("userId", host.selectedUser.id + "");
            host.getActivity().startActivity(openProfile);
        }
    }
}
