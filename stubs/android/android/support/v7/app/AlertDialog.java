// Stand-in for appcompat's AlertDialog, for its Builder: the platform's builder.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context, int theme) {
            super(context, theme);
        }
    }
}
