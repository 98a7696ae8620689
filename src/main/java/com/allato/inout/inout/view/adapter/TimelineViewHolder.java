package com.allato.inout.inout.view.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view holder; its view fields are assigned by the caller after construction.
 */
public class TimelineViewHolder {

    final TimelineAdapter2 adapter;

    public TimelineViewHolder(TimelineAdapter2 adapter) {
        this.adapter = adapter;
    }

    public TextView titleText;
    public TextView subtitleText;
    public Button actionButton;
    public ImageView thumbnail;

}
