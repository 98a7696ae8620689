/*
 * Keeps the venue search going while the screen is in front. onCreate starts
 * LocationListenerService and may warn that GPS is off. onResume subscribes to reactive location
 * updates and registers a "NewLocation" receiver, and onPause undoes both. refreshSearch sends the
 * current coordinates with the stored token to findCustomers, and SearchEventsCallback handles the
 * reply.
 */
package com.allato.inout.inout.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.service.LocationListenerService;
import com.allato.inout.inout.utils.LocationHolder;
import com.allato.inout.inout.utils.LocationTracker;
import com.allato.inout.inout.view.dialog.GpsOffDialogFragment;

import java.util.ArrayList;

import rx.Subscription;
import rx.location.ReactiveLocation;

/**
 * Finds the venues near each new location and offers them.
 */
public class SearchEventActivity extends android.support.v7.app.ActionBarActivity {

    /**
     * onResume searches again only when this is non-null, so a screen that has never had a result
     * waits for a location update instead.
     */
    ArrayList<Event> events;
    double latitude;
    double longitude;

    private TextView countText;
    private Button listButton;
    private BroadcastReceiver locationReceiver;
    private Subscription locationSubscription;

    void refreshSearch() {
        String token = "token " + new UserPrefs(this).getToken();
        InOutApplication.getRestApi().findCustomers(token, latitude, longitude, new SearchEventsCallback(this));
    }

    void showEvents(int count) {
        // count both picks the plural form and fills in the number; for example, 3 gives the
        // plural text with 3 in it.
        countText.setText(getResources().getQuantityString(R.plurals.format_events_near, count, count));
        listButton.setVisibility(View.VISIBLE);
        // A single venue opens directly; more go through the list.
        if (count == 1)
            listButton.setOnClickListener(new SearchEventItemClickListener(this, 0));
        else
            listButton.setOnClickListener(new SearchListClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_event);

        countText = (TextView) findViewById(R.id.tv_search_event_count);
        listButton = (Button) findViewById(R.id.bt_search_event_list);

        // Builds the location request before ReactiveLocation reads it.
        LocationTracker.getInstance();
        startService(new Intent(this, LocationListenerService.class).setAction("startListening"));

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The GPS warning is shown only on a first create; after recreation the fragment manager
        // restores a dialog that was already open.
        if (savedInstanceState == null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            new GpsOffDialogFragment().show(getSupportFragmentManager(), "gps");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locations are taken only while this screen shows, so a search never opens a screen over
        // another one.
        locationReceiver = new SearchLocationReceiver(this);
        registerReceiver(locationReceiver, new IntentFilter("NewLocation"));
        // The subscription is kept so onPause can end it, and each resume makes a new one.
        locationSubscription = new ReactiveLocation(this)
                .locationUpdates(LocationTracker.getLocationRequest())
                .subscribe(new SearchLocationObserver(this));
        // Back from another screen, the newest place the app holds is searched.
        Location location = LocationHolder.getInstance().getLocation();
        // On the first resume events is null, so no search runs here; a null held location also
        // skips it.
        if (events != null && location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            refreshSearch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(locationReceiver);
        // Both undo what onResume set up, so no receiver or subscription from an earlier resume is
        // left active.
        locationSubscription.unsubscribe();
    }
}
