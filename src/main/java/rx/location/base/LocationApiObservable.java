package rx.location.base;

import android.content.Context;

import com.google.android.gms.location.LocationServices;

public abstract class LocationApiObservable<T> extends ApiObservable<T> {

    protected LocationApiObservable(Context context) {
        // Always connects with LocationServices.API as its only API.
        super(context, LocationServices.API);
    }
}
