/*
 * Long-click handler attached to a post's text. Returning false leaves the event unconsumed, so no
 * action is taken here.
 */
package com.allato.inout.inout.view.adapter;

import android.view.View;

class NameLongClickListener
    implements View.OnLongClickListener
{
    final TimelineAdapter adapter;

    NameLongClickListener(TimelineAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view)
    {
        return false;
    }
}
