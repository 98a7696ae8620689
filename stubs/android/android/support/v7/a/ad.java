// Stand-in for appcompat's AppCompatActivity under its shortened name: the platform Activity, with a
// Toolbar as its action bar.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class ad extends Activity {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // Null when the activity has no action bar.
    public a h() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }

    public boolean a_(int featureId) {
        return requestWindowFeature(featureId);
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
