/*
 * Click handler for chat image messages that opens FullScreenActivity with the image URL and the
 * sender id.
 */
package com.allato.inout.inout.view.adapter;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.view.activity.FullScreenActivity;

class ChatImageClickListener implements View.OnClickListener {

    final String imageUrl;

    final ChatCursorAdapter adapter;

    ChatImageClickListener(ChatCursorAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a Long, as ChatCursorAdapter sets it; another type throws
        // ClassCastException, and null fails on unboxing.
        long lastSenderId = (Long) v.getTag();
        Intent intent = new Intent(adapter.mContext, FullScreenActivity.class);
        intent.putExtra("image", imageUrl);
        intent.putExtra("userId", lastSenderId);
        adapter.mContext.startActivity(intent);
    }
}
