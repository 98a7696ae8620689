/*
 * Starts from the position in the "latitude" and "longitude" extras and asks the server for nearby
 * customers with the stored token, reporting to NoEventEventsCallback. A NoEventLocationReceiver
 * for "NewLocation" broadcasts is registered in onResume and unregistered in onPause, so it only
 * listens while the screen is resumed. Each resume also runs the search again.
 */
package com.allato.inout.inout.view.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.preferences.UserPrefs;

/**
 * Shown while no venue is near; searches again on each new location and closes once one is.
 */
public class NoEventActivity extends android.support.v7.app.ActionBarActivity {

    LocationManager locationManager;
    View gpsContainer;
    View eventsContainer;
    double latitude;
    double longitude;

    private BroadcastReceiver locationReceiver;

    void searchCustomers() {
        String token = "token " + new UserPrefs(this).getToken();
        InOutApplication.getRestApi().findCustomers(token, latitude, longitude, new NoEventEventsCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_event);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        gpsContainer = findViewById(R.id.ll_no_event_gps);
        eventsContainer = findViewById(R.id.ll_no_event_events);

        // A missing extra gives 0 for that coordinate.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes a new receiver and keeps it in the field, so onPause unregisters the
        // same instance that was registered.
        locationReceiver = new NoEventLocationReceiver(this);
        registerReceiver(locationReceiver, new IntentFilter("NewLocation"));
        searchCustomers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(locationReceiver);
    }
}
