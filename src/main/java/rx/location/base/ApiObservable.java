package rx.location.base;

import android.content.Context;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.e;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Builds and connects one client per subscriber and calls subscribe(client, subscriber) once
 * connected.
 */
public abstract class ApiObservable<T> implements Observable.OnSubscribe<T> {

    private final Context context;
    private final List<a_2<? extends e>> apis;

    @SafeVarargs
    protected ApiObservable(Context context, a_2<? extends e>... apis) {
        this.context = context;
        // Arrays.asList wraps the varargs array without copying it.
        this.apis = Arrays.asList(apis);
    }

    protected void onUnsubscribe(n client) { }

    protected abstract void subscribe(n client, Observer<? super T> subscriber);

    public void connectAndSubscribe(Subscriber<? super T> subscriber) {
        n client = buildApiClient(subscriber);

        // A throw from b() goes to the subscriber rather than to the caller of this method.
        try {
            client.b();
        } catch (Throwable e) {
            subscriber.onError(e);
        }

        // Unsubscribing runs ApiSubscription.call(), which releases this subscriber's client.
        subscriber.add(Subscriptions.create(new ApiSubscription(this, client)));
    }

    protected n buildApiClient(Subscriber<? super T> subscriber) {
        ApiConnectionCallbacks callbacks = new ApiConnectionCallbacks(this, subscriber);
        o builder = new o(context);
        for (a_2<? extends e> api : apis)
            builder.a(api);

        // One object serves as both the q and the r listener.
        builder.a((q) callbacks);
        builder.a((r) callbacks);
        n client = builder.b();
        // Set after build(), because the callbacks must exist before the client does. The client
        // is read only when a connection callback fires.
        callbacks.setClient(client);

        return client;
    }

    @Override public void call(Subscriber<? super T> subscriber) {
        connectAndSubscribe(subscriber);
    }
}
