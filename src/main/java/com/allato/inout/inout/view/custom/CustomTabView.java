/*
 * A tab header view that inflates its own layout into itself, uses a drawable resource as its
 * background, and keeps references to an icon, a title and a badge with its text so setters can
 * change them later. The lookups in initView run from the constructor before any setter can be
 * called, which matters because every setter dereferences one of those fields.
 */
package com.allato.inout.inout.view.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allato.inout.inout.R;

public class CustomTabView extends RelativeLayout {

    private ImageView icon;
    private TextView title;
    private TextView badgeText;
    private View badge;

    public CustomTabView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View v = inflate(context, R.layout.view_custom_tab, this);
        setBackgroundResource(R.drawable.tab_indicator);
        icon = (ImageView) v.findViewById(R.id.imageView);
        title = (TextView)v.findViewById(android.R.id.title);
        badge = v.findViewById(R.id.badge);
        badgeText = (TextView)v.findViewById(R.id.badge_text);
    }

    public void showBadge () {
        badge.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE, so the hidden badge keeps its space and the tab's layout does
     * not shift when it is shown again.
     */
    public void hideBadge () {
        badge.setVisibility(INVISIBLE);
    }

    public void setBadgeText(String text) {
        badgeText.setText(text);
    }

    public void setIcon(int id) {
        icon.setImageResource(id);
    }

    public void setTitle(int id) {
        title.setText(id);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
