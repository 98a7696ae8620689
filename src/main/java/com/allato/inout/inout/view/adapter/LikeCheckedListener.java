/*
 * Passes a like toggle's checked-state change to TimelineAdapter.toggleLike. It carries the post
 * id, the count button and both precomputed count labels, so the adapter can relabel the button
 * and call the server.
 */
package com.allato.inout.inout.view.adapter;

import android.widget.Button;
import android.widget.CompoundButton;

class LikeCheckedListener
    implements CompoundButton.OnCheckedChangeListener
{
    final TimelineAdapter adapter;
    final Button button;
    final long postId;
    final String likeText;
    final String unlikeText;

    LikeCheckedListener(TimelineAdapter adapter, Button button, long postId, String likeText, String unlikeText)
    {
        this.adapter = adapter;
        this.button = button;
        this.postId = postId;
        this.likeText = likeText;
        this.unlikeText = unlikeText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        this.adapter.toggleLike(buttonView, this.button, isChecked, this.postId, this.likeText, this.unlikeText);
    }
}
