/*
 * Emits Location updates for one LocationRequest. Once the client connects, subscribe registers a
 * LocationUpdateListener with the fused location API. On unsubscribe, the listener stored in the
 * field is removed before the client disconnects.
 */
package rx.location.fused;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import rx.Observable;
import rx.Observer;
import rx.location.base.LocationApiObservable;

public class LocationUpdatesObservable extends LocationApiObservable<Location> {

    private static final String TAG = LocationUpdatesObservable.class.getSimpleName();

    private final LocationRequest request;
    private LocationListener listener;

    private LocationUpdatesObservable(Context context, LocationRequest request) {
        super(context);
        this.request = request;
    }

    public static Observable<Location> create(Context context, LocationRequest request) {
        // The constructor is private, so this factory is the only way to get an instance, already
        // wrapped in an Observable.
        return Observable.create(new LocationUpdatesObservable(context, request));
    }

    @Override protected void onUnsubscribe(GoogleApiClient client) {
        // Updates are removed only while the client is connected.
        if (client.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, listener);
        }
    }

    @Override protected void subscribe(GoogleApiClient client, final Observer<? super Location> subscriber) {
        // The listener is kept in a field so that onUnsubscribe can remove the same instance it
        // registered.
        listener = new LocationUpdateListener(LocationUpdatesObservable.this, subscriber);
        LocationServices.FusedLocationApi.requestLocationUpdates(client, request, listener);
    }
}
