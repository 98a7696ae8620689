/*
 * Row cache for EventAdapter; EventAdapter.getView fills its view fields after construction.
 */
package com.allato.inout.inout.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EventViewHolder {

    final EventAdapter adapter;

    EventViewHolder(EventAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView nameText;

    public ImageView logoView;
}
