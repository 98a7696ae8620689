package com.allato.inout.inout.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.Observer;
import rx.location.ReactiveLocation;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @Test
    public void deviceLocationReachesHolderAndObserver() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Location> seen = new ArrayList<>();
        LocationService2 service = LocationService2.getInstance();
        new ReactiveLocation(context).locationUpdates(LocationService2.getLocationRequest()).subscribe(new Observer<Location>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(Location location) { seen.add(location); }
        });
        ShadowLooper.idleMainLooper();
        service.startLocationUpdates();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-23.55);
        fix.setLongitude(-46.63);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertEquals(-46.63, LocationHolder.getInstance().getLocation().getLongitude(), 1e-9);
        assertEquals(1, seen.size());
        assertEquals(-23.55, seen.get(0).getLatitude(), 1e-9);
    }
}
