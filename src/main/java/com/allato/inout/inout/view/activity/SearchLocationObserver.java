/*
 * Rx observer that stores each emitted location's coordinates on SearchEventActivity and refreshes
 * the search. Completion and errors are ignored, so when the stream ends, the last search stays in
 * place.
 */
package com.allato.inout.inout.view.activity;

import android.location.Location;

import rx.Observer;

class SearchLocationObserver implements Observer<Location> {
    final SearchEventActivity activity;

    SearchLocationObserver(SearchEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Location location) {
        activity.longitude = location.getLongitude();
        activity.latitude = location.getLatitude();
        activity.refreshSearch();
    }
}
