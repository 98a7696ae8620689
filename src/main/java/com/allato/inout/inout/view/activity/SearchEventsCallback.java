/*
 * Handles the events search from SearchEventActivity. The results are stored on the activity, then
 * either shown or, when the list is null or empty, replaced by a move to NoEventActivity carrying
 * the search coordinates. A network failure only shows a toast.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.widget.Toast;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SearchEventsCallback implements Callback<ArrayList<Event>> {
    final SearchEventActivity activity;

    SearchEventsCallback(SearchEventActivity activity) {
        this.activity = activity;
    }

    public void handleEvents(ArrayList<Event> events, Response response) {
        // The list is stored even when it is null, so the item and list click listeners always
        // read the latest reply.
        activity.events = events;
        if (activity.events != null && activity.events.size() > 0)
            activity.showEvents(activity.events.size());
        else {
            // Go to next
            Intent i = new Intent(activity, NoEventActivity.class);
            i.putExtra("latitude", activity.latitude);
            i.putExtra("longitude", activity.longitude);
            activity.startActivity(i);
        }
    }

    @Override
    public void success(ArrayList<Event> events, Response response) {
        handleEvents(events, response);
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(activity, R.string.error_network_problem, Toast.LENGTH_LONG).show();
    }
}
