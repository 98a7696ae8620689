// Stand-in for SwipeRefreshLayout.OnRefreshListener under its shortened name.
package android.support.v4.widget;

public interface bf {
    // A pull asked for a refresh.
    void a();
}
