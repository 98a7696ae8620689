// Stand-in for the support library's FragmentManager: hands on to the platform's.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class FragmentManager {
    final android.app.FragmentManager platform;

    public FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) platform.findFragmentByTag(tag);
    }

    public FragmentTransaction beginTransaction() {
        return platform.beginTransaction();
    }
}
