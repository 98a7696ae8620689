package android.support.v7.internal.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.v7.d.a_2;
import android.support.v7.d.b_2;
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
    i bar = new i(context);
    RecordingCallback callback = new RecordingCallback();
    m mode = new m(bar, context, callback);
    bar.a = mode;
    assertTrue(mode.e());

    mode.b("Título");
    mode.a("Subtítulo");
    View custom = new View(context);
    mode.a(custom);
    assertEquals("Título", bar.q.getTitle().toString());
    assertEquals("Subtítulo", bar.q.getSubtitle().toString());
    assertSame(bar.q, custom.getParent());

    MenuItem item = mode.b().getItem(0);
    assertTrue(mode.b().performIdentifierAction(item.getItemId(), 0));
    assertSame(item, callback.clicked);

    mode.c();
    mode.c();
    mode.d();
    assertEquals(1, callback.destroyed);
    assertEquals(0, callback.prepared);
    assertNull(bar.a);
    assertNull(custom.getParent());
    assertFalse(mode.b().performIdentifierAction(item.getItemId(), 0));
  }

  static class RecordingCallback implements b_2 {
    MenuItem clicked;
    int prepared;
    int destroyed;

    @Override public boolean a(a_2 mode, Menu menu) {
      menu.add(0, 1, 0, "Partilhar");
      return true;
    }

    @Override public boolean b(a_2 mode, Menu menu) {
      prepared++;
      return true;
    }

    @Override public boolean a(a_2 mode, MenuItem item) {
      clicked = item;
      return true;
    }

    @Override public void a(a_2 mode) {
      destroyed++;
    }
  }
}
