// Stand-in for the support library's CursorAdapter: the platform's, with b(Cursor) swapping the cursor.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class CursorAdapter extends android.widget.CursorAdapter {
    public CursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    public void b(Cursor cursor) {
        swapCursor(cursor);
    }
}
