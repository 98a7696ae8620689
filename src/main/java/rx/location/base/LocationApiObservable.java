package rx.location.base;

import android.content.Context;

import com.google.android.gms.location.i;

public abstract class LocationApiObservable<T> extends ApiObservable<T> {

    protected LocationApiObservable(Context context) {
        // Always connects with i.a as its only API.
        super(context, i.a);
    }
}
