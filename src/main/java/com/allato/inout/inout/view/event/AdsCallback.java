/*
 * Handles the ads request result for the chat screen. With at least one ad it shows the banner
 * container, loads the first ad's picture into the banner with a transparent placeholder, and
 * makes the container clickable; with none it hides the container.
 */
package com.allato.inout.inout.view.event;

import android.util.Log;
import android.view.View;

import com.allato.inout.inout.model.Ads;
import com.allato.inout.inout.utils.ImageLoader;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AdsCallback implements Callback<ArrayList<Ads>> {

    final ChatFragment host;

    AdsCallback(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void success(final ArrayList<Ads> ads, Response response) {
        if (ads.size() > 0) {
            host.adContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadInto(host.getActivity(), ads.get(0).getPicture(), host.bannerImage, android.R.color.transparent);

            host.adContainer.setOnClickListener(new AdClickListener(this, ads));
        } else {
            host.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(final RetrofitError error) {
        // A failed request is only logged, so the container keeps whatever visibility it already
        // had.
        Log.v("Ads", "Erro ao requisitar ads");
    }
}
