/*
 * Bridges GoogleApiClient connection events to a single subscriber. On connection it calls the
 * observable's subscribe with the stored client, and a failed or suspended connection becomes
 * onError. setClient has to run before the client connects, since onConnected passes the stored
 * field; buildApiClient calls it right after build.
 */
package rx.location.base;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import rx.Observer;

class ApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    final ApiObservable observable;
    private final Observer subscriber;
    private GoogleApiClient client;

    ApiConnectionCallbacks(ApiObservable observable, Observer subscriber) {
        this.observable = observable;
        this.subscriber = subscriber;
    }

    @Override
    public void onConnectionSuspended(int errorCode) {
        // The suspension cause code is carried in the exception passed to onError.
        subscriber.onError(new ConnectionSuspendedException(errorCode));
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            // Anything thrown while the subclass registers for data is routed to onError instead
            // of escaping into the client's callback.
            observable.subscribe(client, subscriber);
        } catch (Throwable cause) {
            subscriber.onError(cause);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        subscriber.onError(new ConnectionFailedException("Error connecting to GoogleApiClient.", connectionResult));
    }

    public void setClient(GoogleApiClient client) {
        this.client = client;
    }
}
