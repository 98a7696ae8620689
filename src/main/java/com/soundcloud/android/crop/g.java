package com.soundcloud.android.crop;

import android.graphics.Bitmap;

/**
 * Holds the activity and the bitmap so the call can run later. The activity stays referenced until
 * then.
 */
class g implements Runnable {
    final CropImageActivity b;
    final Bitmap a;
    
    g(CropImageActivity activity, Bitmap bitmap) {
        b = activity;
        a = bitmap;
    }
    
    @Override
    public void run() {
        CropImageActivity.access$5200(b, a);
    }
}
