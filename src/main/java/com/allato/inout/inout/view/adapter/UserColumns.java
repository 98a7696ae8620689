/*
 * Column order here matches the indexes UsersCursorAdapter reads, for example 2 for the jid.
 */
package com.allato.inout.inout.view.adapter;

public abstract interface UserColumns
{
    public static final String[] columns = { "_id", "user_name", "user_jid", "user_avatar", "user_facebook", "user_has_blocked_me", "user_is_blocked_by_me" };
}
