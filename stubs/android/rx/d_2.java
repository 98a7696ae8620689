// Stand-in for RxJava 1's Observable.OnSubscribe under its shortened name: an rx.functions.Action1 of a k.
package rx;

import rx.functions.Action1;

public interface d_2<T> extends Action1<k<? super T>> {
}
