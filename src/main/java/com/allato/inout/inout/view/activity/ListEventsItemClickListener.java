/*
 * Opens EnterEventActivity for the tapped venue, passed as the "event" extra; the row position
 * indexes the activity's events list, the same list its adapter shows.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ListEventsItemClickListener implements AdapterView.OnItemClickListener {
    final ListEventsActivity activity;

    ListEventsItemClickListener(ListEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(activity, EnterEventActivity.class);
        i.putExtra("event", activity.events.get(position));
        activity.startActivity(i);
    }
}
