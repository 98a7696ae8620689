/*
 * The entry screen for signed-out users. If a user is already stored, it finishes and starts
 * LoadingAdsActivity. Otherwise it shows the e-mail and Facebook buttons, starts a Facebook token
 * tracker and requests the sponsor logo, which SponsorPictureCallback and SponsorLogoTarget draw
 * into logoView. parseFriends stores the friend ids from a Graph response.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.FacebookUser;
import com.allato.inout.inout.preferences.UserPrefs;
import com.facebook.AccessTokenTracker;
import com.squareup.picasso.Target;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in choice (e-mail or Facebook) under the sponsor's logo. Someone already signed in goes on.
 */
public class WelcomeActivity extends android.support.v7.app.ActionBarActivity {

    UserPrefs sessionManager;
    ImageView logoView;
    /**
     * Held here because Picasso keeps its targets only weakly.
     */
    Target logoTarget;
    private AccessTokenTracker tokenTracker;

    /**
     * Keeps the friends' Facebook ids from a "/me/friends" answer; no answer keeps nothing.
     */
    void parseFriends(JSONObject response) {
        if (response == null)
            return;
        // A response without a "data" array still saves, as an empty list.
        JSONArray data = response.optJSONArray("data");
        List<FacebookUser> friends = new ArrayList<>();
        // For example, {"data":[{"id":"1"},{"id":"2"}]} saves two friends, "1" and "2", in array
        // order.
        for (int i = 0; data != null && i < data.length(); i++) {
            friends.add(new FacebookUser(data.optJSONObject(i).optString("id")));
        }
        sessionManager.saveFacebookFriends(friends);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = new UserPrefs(this);
        if (sessionManager.getUser() != null) {
            // finish does not stop the following startActivity. The return skips every setup step
            // below, so the views and the tracker stay null on this path.
            finish();
            startActivity(new Intent(this, LoadingAdsActivity.class));
            return;
        }

        setContentView(R.layout.activity_welcome);
        logoView = (ImageView) findViewById(R.id.iv_welcome_logo);
        logoTarget = new SponsorLogoTarget(this);
        findViewById(R.id.bt_welcome_email).setOnClickListener(new WelcomeEmailClickListener(this));
        findViewById(R.id.bt_welcome_facebook).setOnClickListener(new FacebookLoginClickListener(this));
        tokenTracker = new FacebookTokenTracker(this);

        InOutApplication.getRestApi().getSponsorLogo(new SponsorPictureCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracker is null when onCreate left early for a stored user.
        if (tokenTracker != null)
            tokenTracker.stopTracking();
    }
}
