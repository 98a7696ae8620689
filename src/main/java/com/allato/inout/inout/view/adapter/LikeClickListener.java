package com.allato.inout.inout.view.adapter;

import android.view.View;

import com.allato.inout.inout.rest.result.TimelineResult;

/**
 * This listener is used in order to listen to a click on the List of Likes of a <code>TimelineResult</code>.
 */
class LikeClickListener implements View.OnClickListener {

    /**
     * Click handler for a timeline item's likes; it shows that captured result's likers through
     * the adapter.
     */
    final TimelineResult timelineResult;

    final ProfileTimelineAdapter adapter;

    LikeClickListener(ProfileTimelineAdapter adapter,
                      TimelineResult timelineResult) {
        this.adapter = adapter;
        this.timelineResult = timelineResult;
    }

    @Override
    public void onClick(View v) {
        adapter.showLikers(timelineResult.likes);
    }
}
