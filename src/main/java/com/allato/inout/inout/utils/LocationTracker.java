/*
 * Singleton that connects a Google Play Services client on first use and feeds fused location
 * fixes into LocationHolder. The private constructor builds the client, starts connecting it and
 * creates the shared high-accuracy request. onConnected then seeds the holder with the last known
 * fix. After startLocationUpdates runs on a connected client, each new fix is stored and announced
 * by a "NewLocation" broadcast sent through the application object. Both start and stop do nothing
 * until the connection is up, so callers must wait for it.
 */
package com.allato.inout.inout.utils;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.allato.inout.inout.InOutApplication;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static LocationTracker instance = null;

    public static synchronized LocationTracker getInstance() {
        if (instance == null)
            instance = new LocationTracker();
        return instance;
    }

    /* Location services */
    private GoogleApiClient googleApiClient;
    /**
     * Static, and assigned only when the singleton is built, so getLocationRequest returns null
     * before the first getInstance call.
     */
    private static LocationRequest locationRequest;

    public static LocationRequest getLocationRequest() {
        return locationRequest;
    }

    private LocationTracker() {
        buildGoogleApiClient();
    }

    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Asks for a fix every 5 s and accepts them as often as every 0.5 s. No update comes until
        // the device has moved at least 50 m.
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(500L);
        locationRequest.setSmallestDisplacement(50.0F);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is stored before the broadcast, so receivers of "NewLocation" already find it in
        // LocationHolder.
        LocationHolder.getInstance().setLocation(location);
        Intent intent = new Intent();
        intent.setAction("NewLocation");
        InOutApplication.getInstance().sendBroadcast(intent);
    }

    private void updateLastLocation() {
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        if (lastLocation == null) {
            // With no last known fix, an empty GPS-provider Location is stored instead of null, so
            // readers after onConnected get a non-null object.
            lastLocation = new Location(LocationManager.GPS_PROVIDER);
        }

        LocationHolder.getInstance().setLocation(lastLocation);
    }

    @Override
    public void onConnected(Bundle bundle) {
        updateLastLocation();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /* Location platform stuff */

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(InOutApplication.getInstance())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // connect() returns before connecting; the outcome arrives later through onConnected or
        // onConnectionFailed.
        googleApiClient.connect();
        createLocationRequest();
    }

    public boolean isConnected() {
        return googleApiClient != null && googleApiClient.isConnected();
    }

    public void startLocationUpdates() {
        // A request made before the connection completes is dropped, not queued.
        if (isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    public void stopLocationUpdates() {
        if (isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }
}
