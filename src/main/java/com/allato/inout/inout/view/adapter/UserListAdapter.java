/*
 * Cursor adapter that lists chat partners with an avatar, a line for the user whose chat is open,
 * an unread badge and a Facebook-friend icon. bindView reads columns by position (3 unread, 5 JID,
 * 6 name, 7 avatar, 10 Facebook id) into a UserListResult. getUserAt builds the same object for a
 * given position on demand. The line and the badge depend on currentUserId, which setCurrentUserId
 * sets. Rows already bound change only when they are rebound.
 */
package com.allato.inout.inout.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allato.inout.chatline.database.ChatDataWriter;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.FacebookUser;
import com.allato.inout.inout.rest.result.UserListResult;
import com.allato.inout.inout.utils.ImageLoader;
import com.allato.inout.inout.view.activity.InOutActivity;

import java.util.ArrayList;
import java.util.List;

import org.jxmpp.util.XmppStringUtils;

public class UserListAdapter extends android.support.v4.widget.CursorAdapter {
    /**
     * On each bind this is replaced by the hosting InOutActivity's friend list when that list
     * exists; it is empty until then.
     */
    private List<FacebookUser> facebookUsers = new ArrayList<>();
    private boolean isFacebookFriend(String facebookIdUser){

        // Linear scan over the friends. A null or empty id, or an empty list, never counts as a
        // friend.
        if(facebookUsers != null && facebookUsers.size()>0 && facebookIdUser != null && !facebookIdUser.equals("")){
            for (FacebookUser facebookUser: facebookUsers) {
                if (facebookUser.getFacebookUser().equals(facebookIdUser)) {
                    return true;
                }
            }
        }
        return false;
    }

    private final ChatDataWriter database;
    /**
     * 0 until setCurrentUserId is called.
     */
    private int currentUserId;
    /**
     * Unread column of the row being bound; only the value 1 shows the badge.
     */
    private int unreadFlag;

    public UserListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        database = new ChatDataWriter(context.getContentResolver());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_users_in_chat, parent, false);
        view.setTag(new UserViewHolder(view));
        return view;
    }

    public void setCurrentUserId(int userId) {
        currentUserId = userId;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        UserViewHolder holder = (UserViewHolder) view.getTag();
        UserListResult userListResult = new UserListResult();

        // The id is the JID local part without "u.", parsed as an integer; "u.7@host" gives 7. A
        // non-numeric remainder throws NumberFormatException.
        userListResult.id = Integer.valueOf(XmppStringUtils.parseLocalpart(cursor.getString(5)).replace("u.", ""));
        userListResult.name = cursor.getString(6);
        userListResult.avatar = cursor.getString(7);
        userListResult.userFacebook = cursor.getString(10);

        unreadFlag = cursor.getInt(3);

        // The Facebook icon is updated only inside InOutActivity with a loaded friend list.
        // Otherwise a recycled row keeps the icon visibility from its previous binding.
        if(mContext instanceof InOutActivity && ((InOutActivity) mContext).facebookFriends != null) {
            this.facebookUsers = ((InOutActivity) mContext).facebookFriends;
            boolean isFacebookFriend = isFacebookFriend(userListResult.userFacebook);
            holder.facebookIcon.setVisibility((isFacebookFriend) ? View.VISIBLE : View.GONE);
        }

        // A missing or empty avatar URL shows the default avatar without starting a load.
        if(userListResult.avatar != null && !userListResult.avatar.isEmpty()) {
            ImageLoader.loadInto(context, userListResult.avatar, holder.avatar, R.drawable.avatar_usuario);
        } else {
            holder.avatar.setImageResource(R.drawable.avatar_usuario);
        }

        // INVISIBLE rather than GONE keeps every row the same size whether or not it is active.
        if(userListResult.id == currentUserId) {
            holder.activeLine.setVisibility(View.VISIBLE);
        } else {
            holder.activeLine.setVisibility(View.INVISIBLE);
        }

        // The open chat's row never shows the badge, even when its flag is 1.
        if(unreadFlag == 1 && userListResult.id != currentUserId) {
            // unread message
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }
    }

    public UserListResult getUserAt(int position) {
        // Moves the adapter's shared cursor. An out-of-range position leaves no row to read, so
        // the getString calls below throw.
        getCursor().moveToPosition(position);
        UserListResult userListResult = new UserListResult();

        userListResult.id = Integer.valueOf(XmppStringUtils.parseLocalpart(getCursor().getString(5)).replace("u.", ""));
        // Unlike bindView, this also keeps the full JID.
        userListResult.jid = getCursor().getString(5);
        userListResult.name = getCursor().getString(6);
        userListResult.avatar = getCursor().getString(7);
        userListResult.userFacebook = getCursor().getString(10);


        return userListResult;
    }

}
