/*
 * Handles the nearby-events search made from NoEventActivity. If any event comes back, the
 * activity finishes. If the list is null or empty and GPS is on, it hides the GPS prompt and shows
 * the events container. Failures are ignored.
 */
package com.allato.inout.inout.view.activity;

import android.location.LocationManager;
import android.view.ViewGroup;

import com.allato.inout.inout.model.Event;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NoEventEventsCallback implements Callback<ArrayList<Event>> {
    final NoEventActivity activity;

    NoEventEventsCallback(NoEventActivity activity) {
        this.activity = activity;
    }

    public void handleEvents(ArrayList<Event> events, Response response) {
        if (events == null || events.isEmpty()) {
            // With no events and GPS turned off, the screen is left unchanged.
            if (activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                activity.gpsContainer.setVisibility(ViewGroup.INVISIBLE);
                activity.eventsContainer.setVisibility(ViewGroup.VISIBLE);
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void success(ArrayList<Event> events, Response response) {
        handleEvents(events, response);
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
