/*
 * Shows an image file on a drawing canvas so the user can draw over it, and returns the drawn
 * result to the caller. The image's location comes from the launching intent's data URI. onCreate
 * decodes that file, paints the container with the bitmap's dominant color and hands the bitmap to
 * the canvas. The save item snapshots the canvas, writes it with BitmapSaver and returns the path
 * as result data with RESULT_OK. Up navigation finishes without calling setResult, so the caller
 * receives RESULT_CANCELED.
 */
package com.dralafen.issuereporter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dralafen.issuereporter.drawing.CanvasView;
import com.dralafen.issuereporter.jira.BitmapSaver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AnnotateImageActivity extends AppCompatActivity {

  private Uri imageUri;
  private CanvasView canvas;

  /**
   * Palette picks the most common swatch; if it finds none, the default 0 (fully transparent) is
   * returned.
   */
  private int dominantColor(Bitmap bitmap) {
    return new android.support.v7.graphics.Palette.Builder(bitmap).generate().getDominantColor(0);
  }

  private void saveAnnotation() {

    canvas.setDrawingCacheEnabled(true);
    String path = BitmapSaver.saveToTempFile(this, canvas.getDrawingCache());
    canvas.setDrawingCacheEnabled(false);

    Intent data = new Intent();
    // ReportActivity reads this URI back with getData and prefers it over the original screenshot.
    data.setData(Uri.parse(path));
    setResult(RESULT_OK, data);
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResources.activity_annotate_image);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Only the path part of this URI is used, and it is opened as a local file.
    imageUri = getIntent().getData();
    try {
      InputStream stream = new FileInputStream(imageUri.getPath());
      Bitmap bitmap = BitmapFactory.decodeStream(stream);
      stream.close();

      int backgroundColor = dominantColor(bitmap);
      findViewById(ViewIds.container).setBackgroundColor(backgroundColor);

      canvas = (CanvasView) findViewById(ViewIds.canvas);
      canvas.setImageBitmap(bitmap);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(IdResources.annotate_image, menu);
    return true;
  }

  /**
   * Undo is not consumed here; it falls through to the superclass result.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      return true;
    } else if (id == ViewIds.action_save) {
      saveAnnotation();
      return true;
    } else if (id == ViewIds.action_undo) {
      canvas.undo();
    }
    return super.onOptionsItemSelected(item);
  }
}
