/*
 * Projection for chat message rows; the column positions ChatCursorAdapter reads, such as 5
 * message_mine and 9 image_url, line up with this order.
 */
package com.allato.inout.inout.view.adapter;

public interface MessageQuery {

        String[] PROJECTION = {
                "_id",
                "message_uuid",
                "message_user_jid",
                "message_chat_jid",
                "message_content",
                "message_mine",
                "message_date",
                "user_name",
                "user_avatar",
                "image_url"
        };
}
