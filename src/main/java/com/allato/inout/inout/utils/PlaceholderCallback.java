/*
 * Picasso callback that makes the target visible when loading ends and, on failure, also shows the
 * given drawable resource.
 */
package com.allato.inout.inout.utils;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

final class PlaceholderCallback implements Callback{

    final int placeholderRes;
    final ImageView target;

    PlaceholderCallback(ImageView target,  int placeholderRes) {
        this.target = target;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public void onSuccess() {
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        // Visibility is set on both outcomes, so a view hidden before loading does not stay
        // hidden.
        target.setVisibility(View.VISIBLE);
        target.setImageResource(placeholderRes);
    }
}
