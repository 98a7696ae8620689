package rx.location.fused;

import android.location.Location;

import com.google.android.gms.location.g;

import rx.f_2;

class LocationUpdateListener implements g {
    final LocationUpdatesObservable observable;
    final f_2 subscriber;

    LocationUpdateListener(LocationUpdatesObservable observable, f_2 subscriber) {
        this.observable = observable;
        this.subscriber = subscriber;
    }

    /**
     * Emits each location as it arrives, with no filtering and no completion.
     */
    @Override public void a(Location location) {
        subscriber.a(location);
    }
}
