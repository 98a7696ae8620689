/*
 * Caches the child views of one row in the users list, so UsersCursorAdapter can rebind a recycled
 * row without repeating findViewById. The holder is created once in newView and stored as the
 * row's tag.
 */
package com.allato.inout.inout.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allato.inout.inout.R;

class RoomUserViewHolder
{
    public ImageView avatarView;
    public ImageView facebookIcon;
    public RelativeLayout infoContainer;
    public TextView isMeView;
    public TextView nameView;

    public RoomUserViewHolder(View view)
    {
        this.infoContainer = ((RelativeLayout)view.findViewById(R.id.rl_adapter_in_info_people));
        this.nameView = ((TextView)view.findViewById(R.id.tv_adapter_in_name));
        this.isMeView = ((TextView)view.findViewById(R.id.tv_adapter_in_is_me));
        this.avatarView = ((ImageView)view.findViewById(R.id.iv_adapter_in_avatar));
        this.facebookIcon = ((ImageView)view.findViewById(R.id.icon_facebook));
    }
}
