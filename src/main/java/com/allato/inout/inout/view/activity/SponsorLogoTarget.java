/*
 * Picasso target that puts a loaded bitmap into WelcomeActivity's logo view; a failed load and the
 * placeholder step both leave the view as it was.
 */
package com.allato.inout.inout.view.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class SponsorLogoTarget implements Target {
    final WelcomeActivity activity;

    SponsorLogoTarget(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        activity.logoView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
