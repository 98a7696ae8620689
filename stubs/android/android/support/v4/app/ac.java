// Stand-in for the support library's FragmentPagerAdapter under its shortened name: each page is a
// fragment added to the pager.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class ac {
    private final u manager;

    public ac(u manager) {
        this.manager = manager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    // Adds the page's fragment to the container, or returns the one added there before.
    public Object a(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = manager.platform.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = a(position);
            manager.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
