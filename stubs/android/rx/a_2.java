// Stand-in for RxJava 1's Observable under its shortened name: an rx.Observable whose on-subscribe gets a k.
package rx;

public class a_2<T> extends Observable<T> {
    private a_2(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> a_2<T> a(final d_2<T> onSubscribe) {
        return new a_2<T>(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                onSubscribe.call(new k<T>(subscriber));
            }
        });
    }
}
