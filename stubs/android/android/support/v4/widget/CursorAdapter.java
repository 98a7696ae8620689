// Stand-in for the support library's CursorAdapter: the platform's, with its own mContext as the library has.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class CursorAdapter extends android.widget.CursorAdapter {
    // Public, as the app's listeners read it from outside the adapter.
    public Context mContext;

    public CursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mContext = context;
    }
}
