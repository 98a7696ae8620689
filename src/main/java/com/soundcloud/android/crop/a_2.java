package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Builder for the crop screen intent.
 */
public class a_2 {
  private Intent a = new Intent();

  private a_2(Uri source, Uri dest) {
    a.setData(source);
    // The crop screen reads the destination Uri from the "output" extra.
    a.putExtra("output", dest);
  }
  
  public static a_2 a(Uri source, Uri dest) {
    return new a_2(source, dest);
  }

  public Intent a(Context context) {
    // Every call returns the same Intent instance, so later builder calls also change intents that
    // were already returned.
    a.setClass(context, CropImageActivity.class);
    return a;
  }
  
  // Requests a square crop.
  public a_2 a() {
    a.putExtra("aspect_x", 1);
    a.putExtra("aspect_y", 1);
    return this;
  }
  
  public void a(Activity activity) {
    // Results come back under request code 6709 unless a caller passes its own code.
    a(activity, 6709);
  }
  
  public void a(Activity activity, int requestCode) {
    activity.startActivityForResult(a((Context) activity), requestCode);
  }

  public void a(Context context, Fragment fragment) {
    a(context, fragment, 6709);
  }
  
  public void a(Context context, Fragment fragment, int requestCode) {
    // Starting through the fragment sends the result to the fragment rather than to its activity.
    fragment.startActivityForResult(a(context), requestCode);
  }
}
