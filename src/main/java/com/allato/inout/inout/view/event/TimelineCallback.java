/*
 * Applies a page of timeline results to the EventFragment's list. The list's adapter is a
 * HeaderViewListAdapter, and the TimelineAdapter it wraps is stored in fragment.adapter, where the
 * long-click and delete handlers read it. The callback then hides the load-more spinner and tells
 * the load-more listener whether another page exists.
 */
package com.allato.inout.inout.view.event;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.allato.inout.inout.rest.result.PagingResult;
import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.inout.view.adapter.TimelineAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class TimelineCallback implements Callback<PagingResult<TimelineResult>> {
    final EventFragment fragment;

    TimelineCallback(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(PagingResult<TimelineResult> timelineResultPagingResult, Response response) {
        HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter)fragment.listView.getAdapter();
        fragment.adapter = (TimelineAdapter) headerAdapter.getWrappedAdapter();

        // Rows are cleared only during a pull-to-refresh, so a refresh replaces the old rows while
        // a paging load appends, for example page 2 after page 1.
        if (fragment.isRefreshing()) {
            fragment.adapter.clear();
            fragment.stopRefreshing();
        }

        fragment.adapter.addResults(timelineResultPagingResult.getData());

        if (fragment.listView.getAdapter() == null)
            fragment.listView.setAdapter(new TimelineAdapter(fragment.getActivity(), timelineResultPagingResult.getData()));

        fragment.refreshAdapterUser();

        fragment.loadMoreProgress.setVisibility(View.GONE);
        // hasNext lets the listener decide whether scrolling to the end should request another
        // page.
        fragment.loadMoreListener.loadFinished(timelineResultPagingResult.hasNext());
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // On failure the listener is told the load failed, and both the spinner and the refresh
        // indicator are stopped, so neither stays visible.
        fragment.loadMoreListener.loadFailed();
        fragment.loadMoreProgress.setVisibility(View.GONE);
        fragment.stopRefreshing();
    }
}
