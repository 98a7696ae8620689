/*
 * Entry point that keeps a Context and turns a LocationRequest into an RxJava Observable of
 * Location updates. Each subscription builds and connects its own Google API client.
 */
package rx.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import rx.Observable;
import rx.location.fused.LocationUpdatesObservable;

public class ReactiveLocation {

  private final Context context;

  public ReactiveLocation(Context context) {
    this.context = context;
  }

  public Observable<Location> locationUpdates(LocationRequest request) {
    return LocationUpdatesObservable.create(context, request);
  }
}
