/*
 * Opens EnterEventActivity for one event in the search results, chosen by the list position
 * captured when the listener was built.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.view.View;


class SearchEventItemClickListener implements View.OnClickListener {
    final SearchEventActivity activity;
    final int position;

    SearchEventItemClickListener(SearchEventActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Perform transition
        Intent i = new Intent(activity, EnterEventActivity.class);
        // If events is null, the activity still starts, just without an "event" extra.
        if (activity.events != null)
            i.putExtra("event", activity.events.get(position));
        activity.startActivity(i);
    }
}
