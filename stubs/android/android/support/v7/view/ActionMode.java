// Stand-in for appcompat's ActionMode and its Callback.
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {
    private boolean titleOptionalHint;

    public abstract MenuInflater getMenuInflater();

    // Title from a string resource.
    public abstract void setTitle(int resId);

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence subtitle);

    public void setTitleOptionalHint(boolean titleOptional) {
        titleOptionalHint = titleOptional;
    }

    public abstract Menu getMenu();

    // Subtitle from a string resource.
    public abstract void setSubtitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void finish();

    // Refreshes the mode's menu.
    public abstract void invalidate();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract boolean isTitleOptional();

    public abstract View getCustomView();

    public interface Callback {
        // The mode is created: fill its menu.
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        // The mode's menu is refreshed.
        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        // The mode finished.
        void onDestroyActionMode(ActionMode mode);
    }
}
