/*
 * Opens the user profile of a check-in's author when its row is tapped. The user id is passed as a
 * String extra, and the activity is started for a result with request code 10, as the avatar and
 * name listeners do.
 */
package com.allato.inout.inout.view.adapter;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.inout.view.activity.UserProfileActivity;

class TimelineProfileClickListener
    implements View.OnClickListener
{
    final TimelineAdapter adapter;
    final TimelineResult result;

    TimelineProfileClickListener(TimelineAdapter adapter, TimelineResult result)
    {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.adapter.activity, UserProfileActivity.class);
        intent.putExtra("userId", "" + this.result.userId);
        this.adapter.activity.startActivityForResult(intent, 10);
    }
}
