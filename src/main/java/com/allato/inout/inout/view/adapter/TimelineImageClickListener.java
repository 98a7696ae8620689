/*
 * Opens a tapped post picture in a full-screen activity, passing the picture and the author's user
 * id as extras. Unlike the profile listeners, it does not ask for a result and does not turn
 * userId into a String.
 */
package com.allato.inout.inout.view.adapter;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.inout.view.activity.FullScreenActivity;

class TimelineImageClickListener
    implements View.OnClickListener
{
    final TimelineAdapter adapter;
    final TimelineResult result;

    TimelineImageClickListener(TimelineAdapter adapter, TimelineResult result)
    {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.adapter.activity, FullScreenActivity.class);
        intent.putExtra("image", this.result.picture);
        intent.putExtra("userId", this.result.userId);
        this.adapter.activity.startActivity(intent);
    }
}
