package com.allato.inout.inout.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that hands the source bitmap to the GPUImage helper and returns the
 * bitmap it produces.
 */
public class InvertTransformation implements Transformation {

    private Context context;

    public InvertTransformation(Context context) {
        this.context = context;
    }

    @Override
    public String key() {
        return "InvertFilterTransformation()";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        jp.co.cyberagent.android.gpuimage.a_2 gpuImage = new jp.co.cyberagent.android.gpuimage.a_2(context);
        gpuImage.a(source);
        gpuImage.a(new jp.co.cyberagent.android.gpuimage.d());

        Bitmap result = gpuImage.b();
        // Picasso expects a transformation that returns a new bitmap to recycle the source.
        source.recycle();
        return result;
    }

}
