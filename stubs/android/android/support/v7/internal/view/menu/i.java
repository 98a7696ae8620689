// Stand-in for appcompat's MenuBuilder under its shortened name: the platform's internal MenuBuilder.
package android.support.v7.internal.view.menu;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

public class i extends MenuBuilder {
    public i(Context context) {
        super(context);
    }

    // Sets how new items show as actions.
    public i a(int showAsAction) {
        setDefaultShowAsAction(showAsAction);
        return this;
    }

    public void a(j callback) {
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.a(i.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.a(i.this);
            }
        });
    }

    public void g() {
        stopDispatchingItemsChanged();
    }

    public void h() {
        startDispatchingItemsChanged();
    }
}
