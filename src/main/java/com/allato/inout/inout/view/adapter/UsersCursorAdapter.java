/*
 * Binds a cursor of users to list rows that show name and avatar, plus badges for the current
 * user, blocked users and Facebook friends. newView inflates a row and attaches a
 * RoomUserViewHolder, and bindView fills that row from the cursor's current row by column index.
 * The friend list starts empty and is replaced only by refreshUsers, which takes it from the
 * hosting InOutActivity and redraws.
 */
package com.allato.inout.inout.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.FacebookUser;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.rest.result.UserListResult;
import com.allato.inout.inout.utils.ImageLoader;
import com.allato.inout.inout.view.activity.InOutActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jxmpp.util.XmppStringUtils;

public class UsersCursorAdapter
    extends CursorAdapter
{
    /**
     * Empty until refreshUsers finds friends on the activity, so badge visibility is not touched
     * before then.
     */
    private List<FacebookUser> facebookUsers = new ArrayList();

    public UsersCursorAdapter(Context context, Cursor cursor, int flags)
    {
        super(context, cursor, flags);
    }

    /**
     * Linear match of the Facebook id against the friend list; a null or empty id never matches.
     */
    private boolean containsFacebookUser(String facebookUser)
    {
        if ((facebookUsers != null) && (facebookUsers.size() > 0) && (facebookUser != null) && (!facebookUser.equals("")))
        {
            Iterator<FacebookUser> iterator = facebookUsers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getFacebookUser().equals(facebookUser)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        RoomUserViewHolder holder = (RoomUserViewHolder)view.getTag();
        // the user id is the local part of the jid without its "u." prefix
        int userId = Integer.valueOf(XmppStringUtils.parseLocalpart(cursor.getString(2)).replace("u.", "")).intValue();
        String name = cursor.getString(1);
        String facebookUser = cursor.getString(4);
        String avatar = cursor.getString(3);
        int blockedByMe = cursor.getInt(6);
        int myId = new UserPrefs(context).getUser().getId();
        holder.nameView.setText(name);
        // The current user's own row gets a darker background and the is-me label, and never a
        // Facebook badge.
        if (userId == myId)
        {
            holder.infoContainer.setBackgroundColor(context.getResources().getColor(R.color.nav_dark_bar));
            holder.isMeView.setVisibility(View.VISIBLE);
            holder.facebookIcon.setVisibility(View.GONE);
        }
        else
        {
            holder.infoContainer.setBackgroundColor(context.getResources().getColor(R.color.bg_cell_app));
            holder.isMeView.setVisibility(View.GONE);
            // With no friends loaded, the badge keeps whatever visibility the recycled row had.
            if ((!this.facebookUsers.isEmpty()) && (this.facebookUsers != null))
            {
                holder.facebookIcon.setVisibility(containsFacebookUser(facebookUser) ? View.VISIBLE : View.GONE);
            }
            // For other users the is-me text view is reused for the blocked label, shown when the
            // blocked-by-me flag is 1; the has-blocked-me column is not read here.
            if (blockedByMe == 1)
            {
                holder.isMeView.setText(R.string.text_blocked);
                holder.isMeView.setVisibility(View.VISIBLE);
            } else {
                holder.isMeView.setText("");
                holder.isMeView.setVisibility(View.GONE);
            }
        }
        // An empty or missing avatar shows the default drawable instead of starting a load.
        if (avatar != null && !avatar.isEmpty()) {
            ImageLoader.loadInto(context, avatar, holder.avatarView, R.drawable.avatar_usuario);
        } else {
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_usuario));
        }
    }

    /**
     * Scans from the first row for an exact jid match in column 2. It moves the shared cursor,
     * which afterwards sits on the match or past the last row; an empty cursor gives false.
     */
    public boolean containsJid(String jid)
    {
        if (!getCursor().moveToFirst()) {
            return false;
        }
        while (!jid.equals(getCursor().getString(2)))
        {
            if (!getCursor().moveToNext()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a comma-separated list of single-quoted friend ids, such as 'a','b' for two friends;
     * with no friends the result holds no ids.
     */
    public String getFacebookUserIds()
    {
        String ids;
        if ((this.facebookUsers != null) && (this.facebookUsers.size() > 0))
        {
            ids = "'" + this.facebookUsers.get(0).getFacebookUser() + "'";
            for (int i = 1; i < this.facebookUsers.size(); i++) {
                ids = ids + "," + "'" + this.facebookUsers.get(i).getFacebookUser() + "'";
            }
        }
        else
        {
            ids = "";
        }
        return ids;
    }

    /**
     * Moves the shared cursor to the position and copies that row into a new UserListResult. Each
     * block flag becomes true only when its stored value is exactly 1.
     */
    public UserListResult getUser(int position)
    {
        getCursor().moveToPosition(position);
        UserListResult result = new UserListResult();
        result.id = Integer.valueOf(XmppStringUtils.parseLocalpart(getCursor().getString(2)).replace("u.", ""));
        result.jid = getCursor().getString(2);
        result.name = getCursor().getString(1);
        result.avatar = getCursor().getString(3);
        result.userFacebook = getCursor().getString(4);
        result.hasBlockedMe = getCursor().getInt(5) == 1;
        result.isBlockedByMe = getCursor().getInt(6) == 1;
        return result;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_in, parent, false);
        view.setTag(new RoomUserViewHolder(view));
        return view;
    }

    /**
     * Takes the friend list only when the context is an InOutActivity with a non-null list,
     * keeping the activity's own list object. It then redraws so bindView updates the badges.
     */
    public void refreshUsers()
    {
        if (((this.mContext instanceof InOutActivity)) && (((InOutActivity)this.mContext).facebookFriends != null)) {
            this.facebookUsers = ((InOutActivity)this.mContext).facebookFriends;
        }
        notifyDataSetChanged();
    }
}
