/*
 * On a location broadcast, copies the latest fix from the LocationHolder singleton into
 * NoEventActivity and reruns its customer search.
 */
package com.allato.inout.inout.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allato.inout.inout.utils.LocationHolder;

class NoEventLocationReceiver extends BroadcastReceiver {
    final NoEventActivity activity;

    NoEventLocationReceiver(NoEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.longitude = LocationHolder.getInstance().getLocation().getLongitude();
        activity.latitude = LocationHolder.getInstance().getLocation().getLatitude();
        // Both fields are set before searchCustomers runs, so a search that reads them sees the
        // new fix.
        activity.searchCustomers();
    }
}
