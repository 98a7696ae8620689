package android.support.v7.internal.app;

import android.content.Context;
import android.support.v7.internal.view.SupportMenuInflater;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

/**
 * Action mode that owns its own menu builder. Title, subtitle and custom view go to
 * actionBar.mContextView, and menu events go to the callback mCallback.
 */
public class ActionModeImpl extends ActionMode implements MenuBuilder.Callback {

  final WindowDecorActionBar actionBar;
  private final Context mActionModeContext;
  private ActionMode.Callback mCallback;
  private final MenuBuilder mMenu;
  private WeakReference<View> mCustomView;

  public ActionModeImpl(WindowDecorActionBar actionBar, Context context, ActionMode.Callback callback) {
    this.actionBar = actionBar;
    this.mActionModeContext = context;
    this.mCallback = callback;
    this.mMenu = new MenuBuilder(context).setDefaultShowAsAction(1);
    // Registers this mode as the builder's callback, so item selections reach onMenuItemSelected
    // below.
    this.mMenu.setCallback(this);
  }

  @Override public MenuInflater getMenuInflater() {
    return new SupportMenuInflater(mActionModeContext);
  }

  @Override public void setTitle(int resId) {
    setTitle(actionBar.mContext.getResources().getString(resId));
  }

  /**
   * Does nothing once finish() has cleared mCallback, so a finished mode never refreshes its menu.
   */
  @Override public void onMenuModeChange(MenuBuilder menuBuilder) {
    if (mCallback != null) {
      invalidate();
      actionBar.mContextView.showOverflowMenu();
    }
  }

  @Override public void setCustomView(View view) {
    actionBar.mContextView.setCustomView(view);
    // Held weakly so this mode does not keep the custom view alive; getCustomView() returns null
    // once the view is collected.
    mCustomView = new WeakReference<>(view);
  }

  @Override public void setSubtitle(CharSequence subtitle) {
    actionBar.mContextView.setSubtitle(subtitle);
  }

  @Override public void setTitleOptionalHint(boolean titleOptional) {
    super.setTitleOptionalHint(titleOptional);
    actionBar.mContextView.setTitleOptional(titleOptional);
  }

  @Override public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
    return mCallback != null && mCallback.onActionItemClicked(this, item);
  }

  @Override public Menu getMenu() {
    return mMenu;
  }

  @Override public void setSubtitle(int resId) {
    setSubtitle(actionBar.mContext.getResources().getString(resId));
  }

  @Override public void setTitle(CharSequence title) {
    actionBar.mContextView.setTitle(title);
  }

  @Override public void finish() {
    // Only the active mode may finish. A stale instance returns without touching shared state.
    if (actionBar.mActionMode != this) return;
    // When this check is false, the callback is not notified now; this mode and its callback are
    // stored in mDeferredDestroyActionMode and mDeferredModeDestroyCallback instead.
    if (!WindowDecorActionBar.checkShowingFlags(actionBar.mHiddenByApp, actionBar.mHiddenBySystem, false)) {
      actionBar.mDeferredDestroyActionMode = this;
      actionBar.mDeferredModeDestroyCallback = mCallback;
    } else {
      mCallback.onDestroyActionMode(this);
    }
    // Cleared before teardown, so later menu callbacks (onMenuModeChange, onMenuItemSelected)
    // become no-ops.
    mCallback = null;
    actionBar.animateToMode(false);
    actionBar.mContextView.closeMode();
    actionBar.mDecorToolbar.getViewGroup().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    actionBar.mOverlayLayout.setHideOnContentScrollEnabled(actionBar.mHideOnContentScroll);
    actionBar.mActionMode = null;
  }

  @Override public void invalidate() {
    // Same guard as finish(): an inactive mode does not invalidate.
    if (actionBar.mActionMode != this) return;
    // stopDispatchingItemsChanged() and startDispatchingItemsChanged() bracket the callback, and
    // finally restarts dispatching even if the callback throws.
    mMenu.stopDispatchingItemsChanged();
    try {
      mCallback.onPrepareActionMode(this, mMenu);
    } finally {
      mMenu.startDispatchingItemsChanged();
    }
  }

  public boolean dispatchOnCreate() {
    mMenu.stopDispatchingItemsChanged();
    try {
      return mCallback.onCreateActionMode(this, mMenu);
    } finally {
      mMenu.startDispatchingItemsChanged();
    }
  }

  @Override public CharSequence getTitle() {
    return actionBar.mContextView.getTitle();
  }

  @Override public CharSequence getSubtitle() {
    return actionBar.mContextView.getSubtitle();
  }

  @Override public boolean isTitleOptional() {
    return actionBar.mContextView.isTitleOptional();
  }

  @Override public View getCustomView() {
    return mCustomView != null ? mCustomView.get() : null;
  }
}
