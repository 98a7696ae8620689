/*
 * Base for Observables backed by Google Play services. Each subscriber gets a new GoogleApiClient
 * with the listed APIs. When that client connects, ApiConnectionCallbacks calls the subclass's
 * subscribe, which starts emitting. Unsubscribing runs ApiSubscription, which calls onUnsubscribe
 * and then disconnects.
 */
package rx.location.base;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public abstract class ApiObservable<T> implements Observable.OnSubscribe<T> {

    private final Context context;
    private final List<Api<? extends Api.ApiOptions.NotRequiredOptions>> apis;

    @SafeVarargs
    protected ApiObservable(Context context, Api<? extends Api.ApiOptions.NotRequiredOptions>... apis) {
        this.context = context;
        // Arrays.asList gives a fixed-size list view of the varargs array.
        this.apis = Arrays.asList(apis);
    }

    /**
     * A no-op by default; subclasses override it to release registrations while the client is
     * still usable.
     */
    protected void onUnsubscribe(GoogleApiClient client) { }

    /**
     * Called from onConnected, so implementations may assume the client is connected.
     */
    protected abstract void subscribe(GoogleApiClient client, Observer<? super T> subscriber);

    public void connectAndSubscribe(Subscriber<? super T> subscriber) {
        // connect() is asynchronous, so emission starts later in onConnected, not within this
        // method.
        GoogleApiClient client = buildApiClient(subscriber);

        // A throw from connect() goes to the subscriber rather than to the caller of this method.
        try {
            client.connect();
        } catch (Throwable e) {
            subscriber.onError(e);
        }

        // Unsubscribing runs ApiSubscription.call(), which releases this subscriber's client.
        subscriber.add(Subscriptions.create(new ApiSubscription(this, client)));
    }

    protected GoogleApiClient buildApiClient(Subscriber<? super T> subscriber) {
        ApiConnectionCallbacks callbacks = new ApiConnectionCallbacks(this, subscriber);
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        for (Api<? extends Api.ApiOptions.NotRequiredOptions> api : apis)
            builder.addApi(api);

        // One object serves as both the connection callbacks and the failure listener.
        builder.addConnectionCallbacks(callbacks);
        builder.addOnConnectionFailedListener(callbacks);
        GoogleApiClient client = builder.build();
        // The callbacks object exists before the client does, so the client is handed to it
        // afterwards.
        callbacks.setClient(client);

        return client;
    }

    /**
     * Observable.create invokes this once per subscriber, so every subscription gets its own
     * client.
     */
    @Override public void call(Subscriber<? super T> subscriber) {
        connectAndSubscribe(subscriber);
    }
}
