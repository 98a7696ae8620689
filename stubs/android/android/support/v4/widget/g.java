// Stand-in for the support library's CursorAdapter under its shortened name and short members.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

public abstract class g extends CursorAdapter {
    public Context d;

    public g(Context context, Cursor c, int flags) {
        super(context, c, flags);
        d = context;
    }

    public abstract View a(Context context, Cursor cursor, ViewGroup parent);

    public abstract void a(View view, Context context, Cursor cursor);

    public Cursor a() {
        return getCursor();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return a(context, cursor, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        a(view, context, cursor);
    }
}
