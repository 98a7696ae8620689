/*
 * Handles a tap on a post author's name the same way as the avatar. A non-customer author opens
 * their user profile with the id as a String, while a customer post opens the event detail screen
 * without extras.
 */
package com.allato.inout.inout.view.adapter;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.inout.view.activity.DetailEventActivity;
import com.allato.inout.inout.view.activity.UserProfileActivity;

class NameClickListener
    implements View.OnClickListener
{
    final TimelineAdapter adapter;
    final TimelineResult result;

    NameClickListener(TimelineAdapter adapter, TimelineResult result)
    {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        if (!this.result.isCustomer)
        {
            intent = new Intent(this.adapter.activity, UserProfileActivity.class);
            intent.putExtra("userId", "" + this.result.userId);
        }
        else
        {
            intent = new Intent(this.adapter.activity, DetailEventActivity.class);
        }
        // Started for a result with request code 10, shared with the avatar and check-in profile
        // listeners.
        this.adapter.activity.startActivityForResult(intent, 10);
    }
}
