package android.support.v7.internal.a;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

/**
 * Action mode that owns its own menu builder. Title, subtitle and custom view go to a.q, and menu
 * events go to the callback d.
 */
public class m extends android.support.v7.d.a_2 implements android.support.v7.internal.view.menu.j {

  final i a;
  private final Context b;
  private android.support.v7.d.b_2 d;
  private final android.support.v7.internal.view.menu.i c;
  private WeakReference<View> e;

  public m(i actionBar, Context context, android.support.v7.d.b_2 callback) {
    this.a = actionBar;
    this.b = context;
    this.d = callback;
    this.c = new android.support.v7.internal.view.menu.i(context).a(1);
    // Registers this mode as the builder's callback, so item selections reach a(menuBuilder, item)
    // below.
    this.c.a(this);
  }

  @Override public MenuInflater a() {
    return new android.support.v7.internal.view.f(b);
  }

  @Override public void a(int resId) {
    b(a.j.getResources().getString(resId));
  }

  /**
   * Does nothing once c() has cleared d, so a finished mode never refreshes its menu.
   */
  @Override public void a(android.support.v7.internal.view.menu.i menuBuilder) {
    if (d != null) {
      d();
      a.q.a();
    }
  }

  @Override public void a(View view) {
    a.q.setCustomView(view);
    // Held weakly so this mode does not keep the custom view alive; i() returns null once the view
    // is collected.
    e = new WeakReference<>(view);
  }

  @Override public void a(CharSequence subtitle) {
    a.q.setSubtitle(subtitle);
  }

  @Override public void a(boolean titleOptional) {
    super.a(titleOptional);
    a.q.setTitleOptional(titleOptional);
  }

  @Override public boolean a(android.support.v7.internal.view.menu.i menuBuilder, MenuItem item) {
    return d != null && d.a(this, item);
  }

  @Override public Menu b() {
    return c;
  }

  @Override public void b(int resId) {
    a(a.j.getResources().getString(resId));
  }

  @Override public void b(CharSequence title) {
    a.q.setTitle(title);
  }

  @Override public void c() {
    // Only the active mode may finish. A stale instance returns without touching shared state.
    if (a.a != this) return;
    // When this check is false, the callback is not notified now; this mode and its callback are
    // stored in a.b and a.c instead.
    if (!i.b(a.D, a.E, false)) {
      a.b = this;
      a.c = d;
    } else {
      d.a(this);
    }
    // Cleared before teardown, so later menu callbacks reaching a(...) become no-ops.
    d = null;
    a.j(false);
    a.q.b();
    a.p.a().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    a.n.setHideOnContentScrollEnabled(a.d);
    a.a = null;
  }

  @Override public void d() {
    // Same guard as c(): an inactive mode does not invalidate.
    if (a.a != this) return;
    // g() and h() bracket the callback, and finally runs h() even if the callback throws.
    c.g();
    try {
      d.b(this, c);
    } finally {
      c.h();
    }
  }

  public boolean e() {
    c.g();
    try {
      return d.a(this, c);
    } finally {
      c.h();
    }
  }

  @Override public CharSequence f() {
    return a.q.getTitle();
  }

  @Override public CharSequence g() {
    return a.q.getSubtitle();
  }

  @Override public boolean h() {
    return a.q.d();
  }

  @Override public View i() {
    return e != null ? e.get() : null;
  }
}
