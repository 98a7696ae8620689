/*
 * Process-wide singleton holding the most recent Location by reference; in the shown code
 * LocationTracker writes it.
 */
package com.allato.inout.inout.utils;

import android.location.Location;

public class LocationHolder {

    private static LocationHolder instance = null;
    private Location location;

    public static synchronized LocationHolder getInstance() {
        if (instance == null)
            instance = new LocationHolder();
        return instance;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        // Returns null until a location has been set.
        return location;
    }
}
