/*
 * List adapter that shows each Event's name and logo in recycled rows inflated from adapter_event.
 * getView caches the two views in an EventViewHolder on first inflation. For each position it then
 * sets the name and either starts a Picasso logo load or shows the house placeholder. The list is
 * held by reference, so later changes to it reach the rows only when they are redrawn.
 */
package com.allato.inout.inout.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.utils.ColorBorderTransform;
import com.allato.inout.inout.utils.InvertTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<Event> events;

    public EventAdapter(Activity activity, ArrayList<Event> events) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Event, so callers needing the event must index
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_event, parent, false);

            holder = new EventViewHolder(this);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_adapter_event_name);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_adapter_event_logo);

            convertView.setTag(holder);
        } else {
            holder = (EventViewHolder) convertView.getTag();
        }

        Event event = events.get(position);

        // A null name empties the text of a recycled row.
        holder.nameText.setText(event.getName());
        // Cancels a load still pending for this recycled image view so an older row's logo cannot
        // replace this one's.
        Picasso.with(activity).cancelRequest(holder.logoView);

        if (event.getLogo() != null) {
            // Picasso applies the transformations in the order added: the border first, then the
            // inversion. fit() waits until the view has been measured.
            Picasso.with(activity).load(event.getLogo()).fit().centerInside()
                    .transform(new ColorBorderTransform(android.R.color.white))
                    .transform(new InvertTransformation(activity))
                    .placeholder(R.drawable.img_placeholder_casa)
                    .into(holder.logoView);
        } else {
            // With no logo URL no request is made, and the placeholder is set directly.
            holder.logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_placeholder_casa));
        }

        return convertView;
    }


}
