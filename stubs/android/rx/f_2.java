// Stand-in for RxJava 1's Observer under its shortened name: next and error.
package rx;

public interface f_2<T> {
    void a(T value);

    void a(Throwable error);
}
