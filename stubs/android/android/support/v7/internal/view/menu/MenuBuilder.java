// Stand-in for appcompat's MenuBuilder and its Callback: the platform's internal MenuBuilder.
package android.support.v7.internal.view.menu;

import android.content.Context;
import android.view.MenuItem;

/**
 * Wraps the platform's internal MenuBuilder; setCallback adapts the callback so it receives this
 * support MenuBuilder rather than the platform menu.
 */
public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {
    public MenuBuilder(Context context) {
        super(context);
    }

    // Sets how new items show as actions.
    @Override
    public MenuBuilder setDefaultShowAsAction(int showAsAction) {
        super.setDefaultShowAsAction(showAsAction);
        return this;
    }

    public void setCallback(final Callback callback) {
        super.setCallback(new com.android.internal.view.menu.MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(com.android.internal.view.menu.MenuBuilder menu, MenuItem item) {
                return callback.onMenuItemSelected(MenuBuilder.this, item);
            }

            @Override
            public void onMenuModeChange(com.android.internal.view.menu.MenuBuilder menu) {
                callback.onMenuModeChange(MenuBuilder.this);
            }
        });
    }

    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        // The menu's mode changed.
        void onMenuModeChange(MenuBuilder menu);
    }
}
