/*
 * Location listener that passes each fused location callback to its subscriber's onNext. It never
 * completes or fails the stream. The observable that created it is kept in a field.
 */
package rx.location.fused;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

import rx.Observer;

class LocationUpdateListener implements LocationListener {
    final LocationUpdatesObservable observable;
    final Observer subscriber;

    LocationUpdateListener(LocationUpdatesObservable observable, Observer subscriber) {
        this.observable = observable;
        this.subscriber = subscriber;
    }

    @Override public void onLocationChanged(Location location) {
        subscriber.onNext(location);
    }
}
