// Stand-in for appcompat's ActionMode.Callback under its shortened name.
package android.support.v7.d;

import android.view.Menu;
import android.view.MenuItem;

public interface b_2 {
    // The mode is created: fill its menu.
    boolean a(a_2 mode, Menu menu);

    // The mode's menu is refreshed.
    boolean b(a_2 mode, Menu menu);

    boolean a(a_2 mode, MenuItem item);

    // The mode finished.
    void a(a_2 mode);
}
