/*
 * Holds the four views of a user row so bindView skips repeated lookups. The casts require the
 * layout's views to have these types; the badge and the active line are RelativeLayouts despite
 * their iv_ ids.
 */
package com.allato.inout.inout.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allato.inout.inout.R;

class UserViewHolder {

    public ImageView avatar;
    public RelativeLayout badge;
    public RelativeLayout activeLine;
    public ImageView facebookIcon;

    public UserViewHolder(View v) {
        avatar = (ImageView) v.findViewById(R.id.iv_adapter_users_in_chat_avatar);
        badge = (RelativeLayout) v.findViewById(R.id.iv_adapter_users_in_chat_badge);
        activeLine = (RelativeLayout) v.findViewById(R.id.iv_adapter_users_in_chat_line_active);
        facebookIcon = (ImageView) v.findViewById(R.id.icon_facebook_users_in_chat);
    }

}
