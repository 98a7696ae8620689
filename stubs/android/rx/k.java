// Stand-in for RxJava 1's Subscriber under its shortened name: hands on to an rx.Subscriber.
package rx;

public class k<T> implements f_2<T> {
    private final Subscriber<? super T> subscriber;

    k(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void a(T value) {
        subscriber.onNext(value);
    }

    @Override
    public void a(Throwable error) {
        subscriber.onError(error);
    }

    public void a(Subscription subscription) {
        subscriber.add(subscription);
    }
}
