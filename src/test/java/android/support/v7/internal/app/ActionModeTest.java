/*
 * Checks, with Robolectric, how an action mode behaves on a WindowDecorActionBar. Its title,
 * subtitle and custom view must appear in the bar's context view, and menu clicks must reach its
 * callback. Finishing must tear it down once. The test sets bar.mActionMode itself so it can see
 * finish clear it. RecordingCallback adds one menu item on create and counts prepare and destroy
 * calls.
 */
package android.support.v7.internal.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The action mode shows in the bar's context view, reaches its callback and finishes once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionModeTest {
  @Test
  public void modeShowsInContextViewAndFinishesOnce() {
    Context context = RuntimeEnvironment.getApplication();
    WindowDecorActionBar bar = new WindowDecorActionBar(context);
    RecordingCallback callback = new RecordingCallback();
    ActionModeImpl mode = new ActionModeImpl(bar, context, callback);
    bar.mActionMode = mode;
    // Creation must succeed, because onCreateActionMode returns true, for the mode to be usable
    // below.
    assertTrue(mode.dispatchOnCreate());

    mode.setTitle("Título");
    mode.setSubtitle("Subtítulo");
    View custom = new View(context);
    mode.setCustomView(custom);
    assertEquals("Título", bar.mContextView.getTitle().toString());
    assertEquals("Subtítulo", bar.mContextView.getSubtitle().toString());
    // Setting the custom view places it inside the context view.
    assertSame(bar.mContextView, custom.getParent());

    MenuItem item = mode.getMenu().getItem(0);
    assertTrue(mode.getMenu().performIdentifierAction(item.getItemId(), 0));
    assertSame(item, callback.clicked);

    // A second finish and a later invalidate must not reach the callback again, as the counts
    // below show.
    mode.finish();
    mode.finish();
    mode.invalidate();
    assertEquals(1, callback.destroyed);
    assertEquals(0, callback.prepared);
    assertNull(bar.mActionMode);
    // Finishing removes the custom view from the context view again.
    assertNull(custom.getParent());
    // Once finished, the menu no longer dispatches the item.
    assertFalse(mode.getMenu().performIdentifierAction(item.getItemId(), 0));
  }

  static class RecordingCallback implements ActionMode.Callback {
    MenuItem clicked;
    int prepared;
    int destroyed;

    @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      // The single item has id 1; it is the one the test clicks.
      menu.add(0, 1, 0, "Partilhar");
      return true;
    }

    @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      prepared++;
      return true;
    }

    @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      clicked = item;
      return true;
    }

    @Override public void onDestroyActionMode(ActionMode mode) {
      destroyed++;
    }
  }
}
