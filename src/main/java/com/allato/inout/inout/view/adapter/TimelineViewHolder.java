/*
 * Shared field bag for timeline rows, typed to BaseAdapter so more than one adapter can use it.
 */
package com.allato.inout.inout.view.adapter;

import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Row view holder of ProfileTimelineAdapter and TimelineAdapter; its view fields are assigned by the
 * caller after construction.
 */
public class TimelineViewHolder {

    final BaseAdapter adapter;

    public TimelineViewHolder(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Fields a given row layout lacks stay null, so bind code must only touch those its own
     * adapter assigned.
     */
    public TextView titleText;
    public TextView subtitleText;
    public Button actionButton;
    public ImageView thumbnail;

    public TextView nameView;
    public ImageView avatarView;
    public ImageView facebookIcon;
    public TextView contentView;
    public TextView dateView;
    public ImageView imageView;
    public ProgressBar progressBar;
    public ToggleButton likeToggle;
    public Button likesCountButton;
    public ImageView facebookOutIcon;

}
