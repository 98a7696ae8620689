// Stand-in for appcompat's SupportMenuInflater under its shortened name: the platform's MenuInflater.
package android.support.v7.internal.view;

import android.content.Context;
import android.view.MenuInflater;

public class f extends MenuInflater {
    public f(Context context) {
        super(context);
    }
}
