// Stand-in for ViewPager.SimpleOnPageChangeListener under its shortened name.
package android.support.v4.view;

public class dn {
    // The page at position became the current one.
    public void a(int position) {
    }
}
