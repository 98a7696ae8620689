// Stand-in for RxJava 1's Subscriptions under its shortened name: hands on to rx.subscriptions.Subscriptions.
package rx.g;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public final class e {
    public static Subscription a(final rx.c.a_2 action) {
        return Subscriptions.create(new rx.functions.Action0() {
            @Override
            public void call() {
                action.a();
            }
        });
    }
}
