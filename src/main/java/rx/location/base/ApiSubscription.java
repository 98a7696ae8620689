package rx.location.base;

import com.google.android.gms.common.api.GoogleApiClient;

import rx.functions.Action0;

class ApiSubscription implements Action0 {

    final ApiObservable observable;
    final GoogleApiClient client;

    ApiSubscription(ApiObservable observable, GoogleApiClient client) {
        this.observable = observable;
        this.client = client;
    }

    @Override public void call() {
        if (client.isConnected() || client.isConnecting()) {
            // onUnsubscribe runs before disconnect(), so subclasses can still use the client to clean up.
            observable.onUnsubscribe(client);
            client.disconnect();
        }
    }
}
