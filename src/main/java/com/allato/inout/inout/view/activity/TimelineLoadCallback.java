/*
 * Receives one page of profile timeline results. For the first page it creates a
 * ProfileTimelineAdapter and attaches it to the list; for later pages it appends to the existing
 * adapter. It then tells the scroll listener whether more pages exist. The loading bar is hidden
 * on both success and failure.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

import com.allato.inout.inout.rest.result.PagingResult;
import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.inout.view.adapter.ProfileTimelineAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class TimelineLoadCallback implements Callback<PagingResult<TimelineResult>> {
    final UserProfileActivity activity;

    TimelineLoadCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    public void handleTimeline(PagingResult<TimelineResult> pagingResult, Response retrofitResponse) {
        activity.loadingBar.setVisibility(View.GONE);
        // Whether an adapter is present decides between the first page and later pages, whatever
        // page number was requested.
        if (activity.commentsList.getAdapter() == null) {
            activity.commentAdapter = new ProfileTimelineAdapter(activity, pagingResult.getData());
            activity.commentsList.setAdapter(activity.commentAdapter);
        } else {
            // Relies on any adapter on commentsList being a ProfileTimelineAdapter.
            ProfileTimelineAdapter adapter = (ProfileTimelineAdapter) activity.commentsList.getAdapter();
            adapter.addResults(pagingResult.getData());
        }
        // Reports that the load has finished, passing hasNext so the endless scroll listener can
        // decide about further loads.
        activity.scrollListener.loadFinished(pagingResult.hasNext());
    }

    @Override
    public void failure(RetrofitError error) {
        activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void success(PagingResult<TimelineResult> timelineResultPagingResult, Response response) {
        handleTimeline(timelineResultPagingResult, response);
    }
}
