// Stand-in for appcompat's WindowDecorActionBar: the bar that its action mode (ActionModeImpl) shows
// in, with only what ActionModeImpl uses.
package android.support.v7.internal.app;

import android.content.Context;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ActionBarOverlayLayout;
import android.support.v7.internal.widget.ToolbarWidgetWrapper;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.widget.Toolbar;

public class WindowDecorActionBar {
    // The active mode; a mode whose destroy waits for the bar to hide, and its callback.
    ActionModeImpl mActionMode;
    ActionMode mDeferredDestroyActionMode;
    ActionMode.Callback mDeferredModeDestroyCallback;
    boolean mHideOnContentScroll;
    final Context mContext;
    final ActionBarOverlayLayout mOverlayLayout;
    final ToolbarWidgetWrapper mDecorToolbar;
    final ActionBarContextView mContextView;
    boolean mHiddenByApp;
    boolean mHiddenBySystem;

    public WindowDecorActionBar(Context context) {
        mContext = context;
        mOverlayLayout = new ActionBarOverlayLayout(context);
        mDecorToolbar = new ToolbarWidgetWrapper(new Toolbar(context));
        mContextView = new ActionBarContextView(context);
        mOverlayLayout.addView(mDecorToolbar.getViewGroup());
        mOverlayLayout.addView(mContextView);
    }

    static boolean checkShowingFlags(boolean hiddenByApp, boolean hiddenBySystem, boolean showingForMode) {
        return showingForMode || !(hiddenByApp || hiddenBySystem);
    }

    // Swaps the toolbar for the context view, or back.
    void animateToMode(boolean toActionMode) {
        mContextView.setVisibility(toActionMode ? View.VISIBLE : View.GONE);
        mDecorToolbar.getViewGroup().setVisibility(toActionMode ? View.GONE : View.VISIBLE);
    }
}
