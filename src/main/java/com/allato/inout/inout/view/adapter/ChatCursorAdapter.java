/*
 * Cursor adapter for a chat conversation that picks a sent or received row layout per message and
 * shows either the text or an image. Columns are read by position; in MessageQuery.PROJECTION
 * order these are 2 sender JID, 4 content, 5 mine flag and 9 image URL. An image row stores the
 * sender id as the image view's tag. ChatImageClickListener reads that tag back to open
 * FullScreenActivity.
 */
package com.allato.inout.inout.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allato.inout.inout.R;
import com.allato.inout.inout.utils.ImageLoader;
import com.squareup.picasso.Picasso;

import org.jxmpp.util.XmppStringUtils;

public class ChatCursorAdapter extends android.support.v4.widget.CursorAdapter {

    /**
     * Reset for every bound row. It is a long, so the tag stored on the image view is a Long,
     * which ChatImageClickListener casts back.
     */
    private long lastSenderId = 0;
    public ChatCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

    }

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = (Cursor) getItem(position);
        return getMessageViewType(cursor);
    }

    private int getMessageViewType(Cursor cursor) {
        // column 5 is message_mine: own messages use view type 0
        int mine = cursor.getInt(5);
        return (mine == 1) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching getMessageViewType's 0 and 1, so the list recycles sent and received
        // rows separately.
        return 2;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The layout comes from the cursor's current row, so each recycled view keeps the layout
        // of its type.
        int itemLayout = getItemViewType(cursor.getPosition()) == 0 ? R.layout.adapter_chat_send : R.layout.adapter_chat_received;
        View v = LayoutInflater.from(context).inflate(itemLayout, parent, false);

        ChatViewHolder holder = new ChatViewHolder(this, v);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ChatViewHolder holder = (ChatViewHolder) view.getTag();

        String imageUrl = cursor.getString(9);
        String messageText = cursor.getString(4);

        // A row with no sender has no id (0), rather than the last bound row's.
        lastSenderId = 0;
        if(cursor.getString(2) != null && !cursor.getString(2).equals("")) {
            // The sender id is the JID local part with "u." removed, parsed as a number;
            // "u.42@host" gives 42. A remainder that isn't numeric throws NumberFormatException.
            lastSenderId = Integer.valueOf(XmppStringUtils.parseLocalpart(cursor.getString(2)).replace("u.", ""));
        }
        // Cancels any pending load on the recycled image view so an earlier row's image cannot
        // land on this one.
        Picasso.with(context).cancelRequest(holder.imageView);

        // A non-empty image URL makes this an image message and hides the text; otherwise only the
        // text shows.
        if(imageUrl != null && !imageUrl.equals("")) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.messageText.setVisibility(View.GONE);
            ImageLoader.loadInto(mContext, imageUrl, holder.imageView, android.R.color.transparent);
            holder.imageView.setTag(lastSenderId);

            holder.imageView.setOnClickListener(new ChatImageClickListener(this, imageUrl));
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.VISIBLE);
            holder.messageText.setText(messageText);
        }
    }

}
