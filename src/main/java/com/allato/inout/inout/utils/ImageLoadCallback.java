/*
 * Picasso callback that finishes a load on an image view paired with a progress bar. On success or
 * error it makes the image view visible and removes the spinner. On error it also shows the error
 * drawable resource it was built with.
 */
package com.allato.inout.inout.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

final class ImageLoadCallback implements Callback {


    final ImageView imageView;
    final ProgressBar progressBar;
    final int errorImageRes;

    ImageLoadCallback(ImageView imageView, ProgressBar progressBar, int errorImageRes) {
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.errorImageRes = errorImageRes;
    }

    @Override
    public void onError() {
        imageView.setVisibility(View.VISIBLE);
        // The error image replaces whatever the failed request left, so a row never stays blank
        // after a failure.
        imageView.setImageResource(errorImageRes);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
