package rx.location.fused;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.n;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.g;
import com.google.android.gms.location.i;

import rx.Observable;
import rx.Observer;
import rx.location.base.LocationApiObservable;

public class LocationUpdatesObservable extends LocationApiObservable<Location> {

    private static final String TAG = LocationUpdatesObservable.class.getSimpleName();

    private final LocationRequest request;
    /**
     * Replaced on every subscribe; onUnsubscribe removes whichever listener was stored last.
     */
    private g listener;

    private LocationUpdatesObservable(Context context, LocationRequest request) {
        super(context);
        this.request = request;
    }

    /**
     * Each call wraps a fresh instance, so each call has its own listener field.
     */
    public static Observable<Location> create(Context context, LocationRequest request) {
        return Observable.create(new LocationUpdatesObservable(context, request));
    }

    @Override protected void onUnsubscribe(n client) {
        // Updates are removed only while d() is true for the client.
        if (client.d()) {
            i.b.a(client, listener);
        }
    }

    @Override protected void subscribe(n client, final Observer<? super Location> subscriber) {
        listener = new LocationUpdateListener(LocationUpdatesObservable.this, subscriber);
        // Every update on this request is forwarded to subscriber.
        i.b.a(client, request, listener);
    }
}
