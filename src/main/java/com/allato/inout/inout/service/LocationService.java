/*
 * IntentService whose work step is empty, so each start finishes immediately and its onDestroy
 * stops the LocationTracker updates.
 */
package com.allato.inout.inout.service;

import android.app.IntentService;
import android.content.Intent;

import com.allato.inout.inout.utils.LocationTracker;

public class LocationService extends IntentService {

    private boolean active = false;
    public LocationService() {
        super(LocationService.class.getName());
    }
    @Override
    protected void onHandleIntent(Intent intent) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationTracker.getInstance().stopLocationUpdates();
    }
}
