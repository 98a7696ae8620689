/*
 * List adapter that shows a promotion's description only while the current time lies inside its
 * start–end window. getView reuses a PromotionViewHolder and parses both dates on every call. It
 * hides the row's container when parsing fails or the time falls outside the window. Hidden rows
 * still count in getCount and keep their list slot.
 */
package com.allato.inout.inout.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Promotion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PromotionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Promotion> promotions;
    /**
     * Written by each getView call and read only within it, so between calls these hold the last
     * bound row's dates.
     */
    private Date startDate;
    private Date endDate;

    public PromotionAdapter(Context context, List<Promotion> p) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        promotions = p;
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PromotionViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_promo, parent, false);

            holder = new PromotionViewHolder(this);

            holder.contentText = (TextView) convertView.findViewById(R.id.tv_adapter_promo_content);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_adapter_promo_container);

            convertView.setTag(holder);
        } else {
            holder = (PromotionViewHolder) convertView.getTag();
        }

        Promotion promo = promotions.get(position);

        //Check if Promo is valid for show
        SimpleDateFormat parser = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
        try {
            // Parses with the "dd/M/yyyy HH:mm:ss" pattern; a promotion whose dates don't follow it
            // is not shown.
            startDate = parser.parse(promo.getPromotionStartAt());
            endDate = parser.parse(promo.getPromotionEndAt());
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure hides the row and returns early. The date fields may then hold the
            // previous row's values or the one date that did parse.
            holder.container.setVisibility(View.GONE);
            return convertView;
        }
        // Calendar and the parser both use the default time zone, so the comparison is made in one
        // zone.
        Calendar calendar = Calendar.getInstance();

        // Both bounds are exclusive, so a promotion is hidden at exactly its start or end instant.
        if (calendar.getTimeInMillis() > startDate.getTime() && calendar.getTimeInMillis() < endDate.getTime()) {
            holder.container.setVisibility(View.VISIBLE);
            // A null description empties the text view.
            holder.contentText.setText(promo.getPromotionDescription());
        } else {
            holder.container.setVisibility(View.GONE);
        }

        return convertView;
    }


}
