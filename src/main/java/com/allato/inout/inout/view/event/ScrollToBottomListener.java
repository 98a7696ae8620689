/*
 * Smoothly scrolls the chat message list to its last item when tapped, using the adapter's count
 * minus one as the target position.
 */
package com.allato.inout.inout.view.event;

import android.view.View;

class ScrollToBottomListener implements View.OnClickListener {
    final ChatFragment host;

    ScrollToBottomListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        host.chatList.smoothScrollToPosition(host.chatList.getAdapter().getCount() - 1);
    }
}
