/*
 * Bridges the endless scroll listener to its fragment: each load-more request fetches that
 * timeline page through loadTimeline.
 */
package com.allato.inout.inout.view.event;

import android.view.View;

import com.allato.inout.inout.rest.EndlessScrollListener;

class TimelineLoadMoreListener extends EndlessScrollListener {
    final EventFragment fragment;

    TimelineLoadMoreListener(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page) {
        // The bottom progress bar is only shown for pages after the first.
        if(page > 1) {
            this.fragment.loadMoreProgress.setVisibility(View.VISIBLE);
        }

        this.fragment.loadTimeline(page);
    }
}
