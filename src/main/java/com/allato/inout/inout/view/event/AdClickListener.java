/*
 * Opens the first ad's link in an in-app web view screen when the ad banner is tapped, passing the
 * link as the "ad_url" extra.
 */
package com.allato.inout.inout.view.event;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.model.Ads;
import com.allato.inout.inout.view.activity.AdWebViewActivity;

import java.util.ArrayList;

class AdClickListener implements View.OnClickListener {
    final ArrayList<Ads> ads;
    final AdsCallback parent;

    AdClickListener(AdsCallback parent, ArrayList<Ads> ads) {
        this.parent = parent;
        this.ads = ads;
    }

    @Override
    public void onClick(final View v) {
        Intent openLink = new Intent(parent.host.getActivity(), AdWebViewActivity.class);
        // Only element 0 is used, the same ad whose picture AdsCallback shows, and AdsCallback
        // attaches this listener only when the list has at least one ad.
        openLink.putExtra("ad_url", ads.get(0).getLink());
        parent.host.startActivity(openLink);
    }
}
