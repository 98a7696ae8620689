package rx.location.base;

import com.google.android.gms.common.api.n;

class ApiSubscription implements rx.c.a_2 {

    final ApiObservable observable;
    final n client;

    ApiSubscription(ApiObservable observable, n client) {
        this.observable = observable;
        this.client = client;
    }

    @Override public void a() {
        if (client.d() || client.e()) {
            // onUnsubscribe runs before c(), so subclasses can still use the client to clean up.
            observable.onUnsubscribe(client);
            client.c();
        }
    }
}
