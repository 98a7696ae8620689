/*
 * Picasso transformation that colour-inverts each loaded bitmap with GPUImage, using the context
 * given at construction.
 */
package com.allato.inout.inout.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;

public class InvertTransformation implements Transformation {

    private Context context;

    public InvertTransformation(Context context) {
        this.context = context;
    }

    @Override
    public String key() {
        // Picasso uses this fixed key to cache transformed results, so every instance shares one
        // cache entry per image.
        return "InvertFilterTransformation()";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(source);
        gpuImage.setFilter(new GPUImageColorInvertFilter());

        Bitmap result = gpuImage.getBitmapWithFilterApplied();
        // Picasso expects a transformation that returns a new bitmap to recycle its input, and
        // this happens only after the filtered copy exists.
        source.recycle();
        return result;
    }

}
