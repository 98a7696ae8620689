// Stand-in for appcompat's MenuBuilder.Callback under its shortened name.
package android.support.v7.internal.view.menu;

import android.view.MenuItem;

public interface j {
    boolean a(i menu, MenuItem item);

    // The menu's mode changed.
    void a(i menu);
}
