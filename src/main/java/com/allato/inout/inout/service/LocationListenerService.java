package com.allato.inout.inout.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allato.inout.inout.utils.LocationService2;

public class LocationListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationService2.getInstance().stopLocationUpdates();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null && intent.getAction().equals("startListening")) {
            LocationService2.getInstance().startLocationUpdates();
        } else if(intent != null && intent.getAction().equals("stopListening")){
            LocationService2.getInstance().stopLocationUpdates();
        }
        return START_STICKY;
    }
}
