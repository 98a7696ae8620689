/*
 * Opens the current event's Twitter link with a generic view intent, so whatever installed app
 * handles that URI shows it.
 */
package com.allato.inout.inout.view.event;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TwitterClickListener implements  View.OnClickListener{
    final InfoFragment host;

    TwitterClickListener(InfoFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        // A tap does nothing when no event is loaded or when its Twitter link is null or empty.
        if (host.event != null && host.event.getContact().getTwitter() != null && !host.event.getContact().getTwitter().equals("")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(host.event.getContact().getTwitter()));
            host.startActivity(intent);
        }
    }
}
