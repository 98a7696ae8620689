/*
 * Opens the current event's Facebook link with a generic view intent, so whatever installed app
 * handles that URI shows it.
 */
package com.allato.inout.inout.view.event;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FacebookClickListener implements View.OnClickListener {
    final InfoFragment host;

    FacebookClickListener(InfoFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        // A tap does nothing when no event is loaded or when its Facebook link is null or empty.
        if (host.event != null && host.event.getContact().getFacebook() != null && !host.event.getContact().getFacebook().equals("")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(host.event.getContact().getFacebook()));
            host.startActivity(intent);
        }
    }
}
