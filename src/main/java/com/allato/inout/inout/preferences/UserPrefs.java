/*
 * Keeps the session in one private preferences file. The user is stored as Gson JSON, the friends
 * as a JSON list, and the block flag and promotion id as plain values. Each write uses commit(),
 * so it is on disk before the method returns. Token and id calls read the stored user again each
 * time rather than caching it.
 */
package com.allato.inout.inout.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.allato.inout.inout.model.FacebookUser;
import com.allato.inout.inout.model.Promotion;
import com.allato.inout.inout.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The signed-in user's session: the user (token included), the block flag, the Facebook friends
 * and the last promotion opened.
 */
public class UserPrefs {
    private final SharedPreferences prefs;
    /**
     * One Gson instance is reused for every read and write.
     */
    private final Gson gson = new Gson();

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences("com.allato.inout.inout.preferences", Context.MODE_PRIVATE);
    }

    public void saveUser(User user) {
        prefs.edit().putString("user", gson.toJson(user)).commit();
    }

    /**
     * Null until a user is saved.
     */
    public User getUser() {
        return gson.fromJson(prefs.getString("user", null), User.class);
    }

    public String getToken() {
        User user = getUser();
        // Returns null when no user is saved, instead of reading from a missing user.
        return user == null ? null : user.getToken();
    }

    public void saveToken(String token) {
        // Precondition: a user must already be saved, because this reads the stored user, sets its
        // token and writes it back whole.
        User user = getUser();
        user.setToken(token);
        saveUser(user);
    }

    public String getCurrentUserId() {
        // Also expects a saved user; the numeric id is returned as text, e.g. 42 gives "42".
        return String.valueOf(getUser().getId());
    }

    /**
     * Signing out forgets the whole session.
     */
    public void clearAll() {
        // clear() empties the whole file, so the blocked flag, friends and promotion id go along
        // with the user.
        prefs.edit().clear().commit();
    }

    public void saveUserBlocked(boolean blocked) {
        prefs.edit().putBoolean("blocked", blocked).commit();
    }

    public boolean isUserBlocked() {
        return prefs.getBoolean("blocked", false);
    }

    public void saveFacebookFriends(List<FacebookUser> friends) {
        prefs.edit().putString("facebook_friends", gson.toJson(friends)).commit();
    }

    /**
     * Null until friends are saved.
     */
    public List<FacebookUser> getFacebookFriends() {
        // The anonymous TypeToken subclass keeps the List<FacebookUser> element type, which
        // erasure would otherwise drop before Gson sees it.
        return gson.fromJson(prefs.getString("facebook_friends", null), new TypeToken<List<FacebookUser>>() { }.getType());
    }

    public void savePromotion(Promotion promotion) {
        // Only the id is stored, not the whole promotion.
        prefs.edit().putInt("promotion_id", promotion.getId()).commit();
    }

    /**
     * -1 until a promotion is saved.
     */
    public int getPromotionId() {
        return prefs.getInt("promotion_id", -1);
    }
}
