/*
 * Click handler for timeline pictures that opens FullScreenActivity with the post's picture and
 * author id. Both values are read from the TimelineResult at click time.
 */
package com.allato.inout.inout.view.adapter;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.inout.view.activity.FullScreenActivity;

/**
 * This class is used in order to setup the click on a picture imageview action
 */
class ImageClickListener implements View.OnClickListener {

    final TimelineResult timelineResult;

    final ProfileTimelineAdapter adapter;

    ImageClickListener(ProfileTimelineAdapter adapter,
                       TimelineResult timelineResult) {
        this.adapter = adapter;
        this.timelineResult = timelineResult;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity serves as the context, so it must be non-null when the picture is
        // tapped.
        Intent intent = new Intent(adapter.activity, FullScreenActivity.class);
        intent.putExtra("image", timelineResult.picture);
        intent.putExtra("userId", timelineResult.userId);
        adapter.activity.startActivity(intent);
    }

}
