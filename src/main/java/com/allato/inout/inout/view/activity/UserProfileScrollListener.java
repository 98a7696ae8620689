/*
 * Drives endless scrolling on the profile: each page number from onLoadMore becomes a loadTimeline
 * request on UserProfileActivity.
 */
package com.allato.inout.inout.view.activity;

import com.allato.inout.inout.rest.EndlessScrollListener;

class UserProfileScrollListener extends EndlessScrollListener {
    final UserProfileActivity activity;

    UserProfileScrollListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        activity.loadTimeline(page);
    }
}
