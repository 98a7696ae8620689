/*
 * Watches for device shakes while an activity is in the foreground and opens ReportActivity with a
 * screenshot of it. Lifecycle callbacks drive the order. onActivityCreated builds the sensor
 * manager and detector, onActivityResumed records the activity and starts detection, and
 * onActivityPaused stops it and clears the activity. On a shake, the window is captured without
 * the status bar and saved through BitmapSaver, and the file path becomes the new activity's data
 * URI.
 */
package com.dralafen.issuereporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dralafen.issuereporter.jira.BitmapSaver;
import com.squareup.seismic.ShakeDetector;

public class ShakeListener implements Application.ActivityLifecycleCallbacks, ShakeDetector.Listener {

  private Activity currentActivity;
  private SensorManager sensorManager;
  private ShakeDetector shakeDetector;

  // Screenshot of the activity's window without the status bar.
  private Bitmap captureScreen(Activity activity) {

    // The root view spans the whole window, including the status bar area, which is why the
    // capture is cropped below.
    View container = activity.findViewById(android.R.id.content).getRootView();
    container.setDrawingCacheEnabled(true);
    Bitmap screenshot = container.getDrawingCache();

    // For example, a 1080x1920 capture with a 63-pixel status bar becomes a 1080x1857 bitmap taken
    // from y=63 down.
    int statusBarHeight = getStatusBarHeight(activity);
    int width = screenshot.getWidth();
    int height = screenshot.getHeight() - statusBarHeight;

    Bitmap cropped = Bitmap.createBitmap(screenshot, 0, statusBarHeight, width, height, null, true);

    // Cropping happens before the cache is disabled, because disabling destroys the cached
    // screenshot.
    container.setDrawingCacheEnabled(false);

    return cropped;
  }

  private void openReport(String imagePath) {
    Intent intent = new Intent(currentActivity, ReportActivity.class);
    intent.setData(Uri.parse(imagePath));
    currentActivity.startActivity(intent);
  }

  /**
   * Looks up the platform's status_bar_height dimension by name; when the lookup yields identifier
   * 0, no crop is applied.
   */
  public int getStatusBarHeight(Context context) {
    int result = 0;
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  @Override public void hearShake() {
    // currentActivity is set only between resume and pause, which is also the only span in which
    // the detector is started.
    final Bitmap bitmap = captureScreen(currentActivity);
    final String path = BitmapSaver.saveToTempFile(currentActivity, bitmap);

    // A null path means the screenshot could not be saved; it is only logged and no report screen
    // opens.
    if (path != null) {
      openReport(path);
    } else {
      Log.d("LOL", "erro");
    }
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    shakeDetector = new ShakeDetector(this);
  }

  @Override public void onActivityDestroyed(Activity activity) { /* Unused */ }

  @Override public void onActivityPaused(Activity activity) {
    shakeDetector.stop();
    currentActivity = null;
  }

  @Override public void onActivityResumed(Activity activity) {
    currentActivity = activity;
    shakeDetector.start(sensorManager);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) { /* Unused */ }

  @Override public void onActivityStarted(Activity activity) { /* Unused */ }

  @Override public void onActivityStopped(Activity activity) { /* Unused */ }
}
