// Stand-in for RxJava 1's Action0 under its shortened name.
package rx.c;

public interface a_2 {
    void a();
}
