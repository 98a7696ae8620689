package rx.location.base;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;

import rx.Observer;

/**
 * Routes the connection events of one client to one subscriber.
 */
class ApiConnectionCallbacks implements q, r {

    final ApiObservable observable;
    private final Observer subscriber;
    private n client;

    ApiConnectionCallbacks(ApiObservable observable, Observer subscriber) {
        this.observable = observable;
        this.subscriber = subscriber;
    }

    @Override
    public void a(int errorCode) {
        // Suspension reaches the subscriber as an error carrying the code.
        subscriber.onError(new ConnectionSuspendedException(errorCode));
    }

    @Override
    public void a(Bundle bundle) {
        // A throw while subscribing goes to the subscriber, not to whoever delivered the
        // connection callback.
        try {
            observable.subscribe(client, subscriber);
        } catch (Throwable cause) {
            subscriber.onError(cause);
        }
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        // Every failed connection ends the stream with this exception.
        subscriber.onError(new ConnectionFailedException("Error connecting to GoogleApiClient.", connectionResult));
    }

    public void setClient(n client) {
        this.client = client;
    }
}
