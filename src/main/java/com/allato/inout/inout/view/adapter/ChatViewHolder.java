/*
 * Caches a chat row's message text view and image view so ChatCursorAdapter.bindView skips
 * findViewById on each bind. Both the sent and received layouts need both ids, or the field is
 * null.
 */
package com.allato.inout.inout.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allato.inout.inout.R;

class ChatViewHolder {

    final ChatCursorAdapter adapter;

    public ChatViewHolder(ChatCursorAdapter adapter, View v) {
        this.adapter = adapter;

        messageText = (TextView) v.findViewById(R.id.tv_adapter_chat_message);
        imageView = (ImageView) v.findViewById(R.id.iv_adapter_chat_image_message);
    }

    public TextView messageText;
    public ImageView imageView;

}
