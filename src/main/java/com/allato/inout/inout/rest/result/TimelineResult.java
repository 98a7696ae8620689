/*
 * One timeline post from a PagingResult page; Gson fills each field from its underscore-named key,
 * such as likes_count into likesCount.
 */
package com.allato.inout.inout.rest.result;

public class TimelineResult {
    public long postId;
    public long userId;
    public String userName;
    public String userAvatar;
    public String userFacebook;
    public int likesCount;
    public String picture;
    public String text;
    public boolean isCustomer;
    public boolean alreadyLiked;
    public String[] likes;
    public boolean isCheckin;
    public String createdAt;
}
