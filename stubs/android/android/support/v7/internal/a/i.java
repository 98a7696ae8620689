// Stand-in for appcompat's WindowDecorActionBar under its shortened name: the bar that its action mode
// (m) shows in, with only what m uses.
package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.d.a_2;
import android.support.v7.d.b_2;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ActionBarOverlayLayout;
import android.support.v7.internal.widget.ToolbarWidgetWrapper;
import android.view.View;
import android.widget.Toolbar;

public class i {
    // The active mode; a mode whose destroy waits for the bar to hide, and its callback.
    m a;
    a_2 b;
    b_2 c;
    boolean d;
    final Context j;
    final ActionBarOverlayLayout n;
    final ToolbarWidgetWrapper p;
    final ActionBarContextView q;
    // Hidden by the app, hidden by the system.
    boolean D;
    boolean E;

    public i(Context context) {
        j = context;
        n = new ActionBarOverlayLayout(context);
        p = new ToolbarWidgetWrapper(new Toolbar(context));
        q = new ActionBarContextView(context);
        n.addView(p.a());
        n.addView(q);
    }

    static boolean b(boolean hiddenByApp, boolean hiddenBySystem, boolean showingForMode) {
        return showingForMode || !(hiddenByApp || hiddenBySystem);
    }

    // Swaps the toolbar for the context view, or back.
    void j(boolean toActionMode) {
        q.setVisibility(toActionMode ? View.VISIBLE : View.GONE);
        p.a().setVisibility(toActionMode ? View.GONE : View.VISIBLE);
    }
}
