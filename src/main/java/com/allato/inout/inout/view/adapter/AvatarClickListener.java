/*
 * Handles a tap on a timeline post's avatar by opening a screen for the post's author. A
 * non-customer author gets a user profile with the user id passed as a String extra, while a
 * customer post opens the event detail screen with no extras.
 */
package com.allato.inout.inout.view.adapter;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.inout.view.activity.DetailEventActivity;
import com.allato.inout.inout.view.activity.UserProfileActivity;

class AvatarClickListener
    implements View.OnClickListener
{
    final TimelineAdapter adapter;
    final TimelineResult result;

    AvatarClickListener(TimelineAdapter adapter, TimelineResult result)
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
        // Started for a result with request code 10, the same code the name and check-in profile
        // listeners use.
        this.adapter.activity.startActivityForResult(intent, 10);
    }
}
