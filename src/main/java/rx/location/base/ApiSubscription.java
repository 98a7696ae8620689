package rx.location.base;

import com.google.android.gms.common.api.n;

import rx.functions.Action0;

class ApiSubscription implements Action0 {

    final ApiObservable observable;
    final n client;

    ApiSubscription(ApiObservable observable, n client) {
        this.observable = observable;
        this.client = client;
    }

    @Override public void call() {
        if (client.d() || client.e()) {
            // onUnsubscribe runs before c(), so subclasses can still use the client to clean up.
            observable.onUnsubscribe(client);
            client.c();
        }
    }
}
