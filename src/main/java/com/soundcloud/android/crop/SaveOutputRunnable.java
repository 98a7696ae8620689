/*
 * Holds an activity and a bitmap so that CropImageActivity.saveOutput can run with them later, on
 * whatever thread runs this.
 */
package com.soundcloud.android.crop;

import android.graphics.Bitmap;

class SaveOutputRunnable implements Runnable {
    final CropImageActivity activity;
    final Bitmap bitmap;
    
    SaveOutputRunnable(CropImageActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        CropImageActivity.saveOutput(activity, bitmap);
    }
}
