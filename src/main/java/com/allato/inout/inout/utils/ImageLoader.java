/*
 * Loads remote images into ImageViews with Picasso, scaling each to fit inside its view and
 * handing the outcome to a callback.
 */
package com.allato.inout.inout.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

public class ImageLoader {

    public static void loadInto(Context mContext, String url, ImageView view, int errorImage){
        // Cancelling first stops an earlier request for this view, for example in a reused list
        // row, from landing after the new one.
        Picasso.with(mContext).cancelRequest(view);
        Picasso.with(mContext).load(url)
                .fit()
                .centerInside()
                .into(view, new PlaceholderCallback(view, errorImage));
    }

    public static void loadWithProgress(Context mContext, String url, ImageView view,final ProgressBar progress , int errorImage){
        // The spinner is shown before the request starts, and the callback receives it to handle
        // completion.
        progress.setVisibility(View.VISIBLE);
        Picasso.with(mContext).cancelRequest(view);
        Picasso.with(mContext).load(url)
                .fit()
                .centerInside()
                .into(view,new ImageLoadCallback(view,progress,errorImage));
    }
}
