package com.allato.inout.inout.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Draws a border around the picture in a framework colour (an android.R.color id).
 */
public class ColorBorderTransform implements Transformation {
    private final int color;

    public ColorBorderTransform(int colorRes) {
        color = Resources.getSystem().getColor(colorRes, null);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        // The border is a fiftieth of the shorter side, at least 2 px.
        float width = Math.max(2, Math.min(source.getWidth(), source.getHeight()) / 50);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        new Canvas(result).drawRect(width / 2, width / 2, result.getWidth() - width / 2, result.getHeight() - width / 2, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "border-" + color;
    }
}
