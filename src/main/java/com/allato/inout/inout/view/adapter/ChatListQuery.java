/*
 * Projection joining chats with users; the column positions UserListAdapter reads (3, 5, 6, 7, 10)
 * line up with this order.
 */
package com.allato.inout.inout.view.adapter;

public interface ChatListQuery {

        String[] PROJECTION = {
                "chats._id",
                "chats.chat_jid",
                "chats.chat_type",
                "chats.chat_unread_count",
                "users._id",
                "users.user_jid",
                "users.user_name",
                "users.user_avatar",
                "last_message",
                "last_message_date",
                "users.user_facebook"
        };

}
