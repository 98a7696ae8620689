/*
 * Loads the sponsor logo for WelcomeActivity: when the server returns a sponsor with a non-empty
 * picture URL, Picasso fetches that image into the activity's logoTarget.
 */
package com.allato.inout.inout.view.activity;

import com.allato.inout.inout.model.Sponsor;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SponsorPictureCallback implements Callback<Sponsor> {
    final WelcomeActivity activity;

    SponsorPictureCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void handleSponsor(Sponsor s, Response retrofitResponse) {
        // A null sponsor, a null picture or an empty string leaves the logo untouched.
        if (s != null && s.getPicture() != null)
            if (!s.getPicture().equals(""))
                Picasso.with(activity)
                        .load(s.getPicture())
                        .into(activity.logoTarget);
    }

    @Override
    public void failure(RetrofitError error) {
        // A failure is only logged, and the screen keeps its current logo.
        error.printStackTrace();
    }

    @Override
    public void success(Sponsor sponsor, Response response) {
        handleSponsor(sponsor, response);
    }
}
