/*
 * Builds one Intent for CropImageActivity, with the source image as its data and the destination
 * under the "output" extra, then starts it for a result from an activity or a fragment. Every
 * builder call and start variant changes and reuses that same intent, so asSquare must come before
 * start.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

public class Crop {
  private Intent cropIntent = new Intent();

  private Crop(Uri source, Uri dest) {
    cropIntent.setData(source);
    cropIntent.putExtra("output", dest);
  }
  
  public static Crop of(Uri source, Uri dest) {
    return new Crop(source, dest);
  }

  public Intent getIntent(Context context) {
    cropIntent.setClass(context, CropImageActivity.class);
    return cropIntent;
  }
  
  // Requests a square crop.
  public Crop asSquare() {
    cropIntent.putExtra("aspect_x", 1);
    cropIntent.putExtra("aspect_y", 1);
    return this;
  }
  
  public void start(Activity activity) {
    // Without a request code, 6709 is used, and the caller's onActivityResult must check for that
    // value.
    start(activity, 6709);
  }
  
  public void start(Activity activity, int requestCode) {
    activity.startActivityForResult(getIntent((Context) activity), requestCode);
  }

  public void start(Context context, Fragment fragment) {
    start(context, fragment, 6709);
  }
  
  public void start(Context context, Fragment fragment, int requestCode) {
    fragment.startActivityForResult(getIntent(context), requestCode);
  }
}
