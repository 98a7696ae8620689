/*
 * Long-running service that starts or stops LocationTracker updates according to each start
 * intent's action, and stops them when destroyed.
 */
package com.allato.inout.inout.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allato.inout.inout.utils.LocationTracker;

public class LocationListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no component can bind; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationTracker.getInstance().stopLocationUpdates();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, which these null
        // checks turn into a no-op.
        if(intent != null && intent.getAction().equals("startListening")) {
            LocationTracker.getInstance().startLocationUpdates();
        } else if(intent != null && intent.getAction().equals("stopListening")){
            LocationTracker.getInstance().stopLocationUpdates();
        }
        return START_STICKY;
    }
}
