/*
 * Receives the server's reply to an unlike request started by TimelineAdapter.toggleLike. On
 * success it marks the cached entry as not liked and lowers its count by one, so later rebinds
 * agree. On failure it shows a toast and returns the toggle and count label to the liked state.
 */
package com.allato.inout.inout.view.adapter;

import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.allato.inout.inout.R;
import com.allato.inout.inout.rest.result.TimelineResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UnlikeCallback
    implements Callback<String>
{
    final TimelineAdapter adapter;
    final long postId;
    final CompoundButton checkBox;
    /**
     * False for an unlike request; failure re-checks the toggle by restoring its opposite.
     */
    final boolean checked;
    final Button countButton;
    final String likedLabel;
    final String unlikedLabel;

    UnlikeCallback(TimelineAdapter adapter, long postId, CompoundButton checkBox, boolean checked, Button countButton, String likedLabel, String unlikedLabel)
    {
        this.adapter = adapter;
        this.postId = postId;
        this.checkBox = checkBox;
        this.checked = checked;
        this.countButton = countButton;
        this.likedLabel = likedLabel;
        this.unlikedLabel = unlikedLabel;
    }

    @Override
    public void failure(RetrofitError error)
    {
        Toast.makeText(this.adapter.activity, this.adapter.activity.getString(R.string.error_failed_like_message), Toast.LENGTH_SHORT).show();
        // revert the toggle without triggering the listener again
        this.checkBox.setOnCheckedChangeListener(null);
        this.checkBox.setChecked(!this.checked);
        this.checkBox.setOnCheckedChangeListener(this.adapter.createLikeListener(this.countButton, this.postId, this.likedLabel, this.unlikedLabel));
        // The label goes back to the liked-state text computed when the row was bound.
        this.countButton.setText(this.likedLabel);
    }

    @Override
    public void success(String body, Response response)
    {
        // Looked up by id because the entry may have been removed or moved since the request
        // started; a missing entry is skipped.
        TimelineResult result = this.adapter.findResultById(this.postId);
        if (result != null)
        {
            result.alreadyLiked = false;
            result.likesCount = (-1 + result.likesCount);
        }
    }
}
