// Stand-in for appcompat's ActionMode under its shortened name.
package android.support.v7.d;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public abstract class a_2 {
    private boolean titleOptionalHint;

    public abstract MenuInflater a();

    // Title from a string resource.
    public abstract void a(int resId);

    public abstract void a(View customView);

    public abstract void a(CharSequence subtitle);

    public void a(boolean titleOptional) {
        titleOptionalHint = titleOptional;
    }

    public abstract Menu b();

    // Subtitle from a string resource.
    public abstract void b(int resId);

    public abstract void b(CharSequence title);

    // Finishes the mode.
    public abstract void c();

    // Refreshes the mode's menu.
    public abstract void d();

    public abstract CharSequence f();

    public abstract CharSequence g();

    public abstract boolean h();

    public abstract View i();
}
