/*
 * Opens ListEventsActivity with the activity's current events list under the "event" extra, the
 * same key the item listener uses for a single event.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.view.View;

class SearchListClickListener implements View.OnClickListener {
    final SearchEventActivity activity;

    SearchListClickListener(SearchEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Perform transition
        Intent i = new Intent(activity, ListEventsActivity.class);
        i.putExtra("event", activity.events);
        activity.startActivity(i);
    }
}
