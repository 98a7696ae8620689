/*
 * Opens the list of people who liked a post when its like-count button is tapped, passing the
 * post's likes array to TimelineAdapter.showLikers.
 */
package com.allato.inout.inout.view.adapter;

import android.view.View;

import com.allato.inout.inout.rest.result.TimelineResult;

class LikersClickListener
    implements View.OnClickListener
{
    final TimelineAdapter adapter;
    final TimelineResult result;

    LikersClickListener(TimelineAdapter adapter, TimelineResult result)
    {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View view)
    {
        this.adapter.showLikers(this.result.likes);
    }
}
