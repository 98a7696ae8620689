package com.allato.inout.inout.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.allato.inout.inout.R;

/**
 * Loads the watermark logo for a picture of the given width and height: a quarter of the
 * picture's width, or of its height if that is smaller, keeping the logo's proportions.
 */
public class LogoLoadTask extends AsyncTask<Integer, Void, Bitmap> {
    private final Context context;

    public LogoLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(Integer... size) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_zippinout);
        float scale = Math.min(size[0] / 4f / logo.getWidth(), size[1] / 4f / logo.getHeight());
        return Bitmap.createScaledBitmap(logo, Math.max(1, Math.round(logo.getWidth() * scale)),
                Math.max(1, Math.round(logo.getHeight() * scale)), true);
    }
}
