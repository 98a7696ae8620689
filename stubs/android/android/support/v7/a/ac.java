// Stand-in for appcompat's AlertDialog.Builder under its shortened name: the platform's builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

public class ac extends AlertDialog.Builder {
    public ac(Context context, int theme) {
        super(context, theme);
    }

    public ac a(int titleId) {
        setTitle(titleId);
        return this;
    }

    public ac a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public ac a(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        setAdapter(adapter, listener);
        return this;
    }

    public AlertDialog c() {
        return show();
    }
}
