/*
 * Long-click handler for timeline post images. Returning false leaves the event unconsumed, so the
 * view's other long-click handling still runs.
 */
package com.allato.inout.inout.view.adapter;

import android.view.View;

class ImageLongClickListener
    implements View.OnLongClickListener
{
    final TimelineAdapter adapter;

    ImageLongClickListener(TimelineAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view)
    {
        return false;
    }
}
