// Stand-in for android-crop's CropImageActivity: crops the data Uri's image, centred at the asked aspect, into "output".
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Bitmap source;
    private Uri saveUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop__activity_crop);
        saveUri = getIntent().getParcelableExtra("output");
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            source = null;
        }
        // An unreadable source ends the screen with RESULT_CANCELED.
        if (source == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(source);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new SaveOutputRunnable(CropImageActivity.this, crop())).start();
            }
        });
    }

    // The largest centred area of aspect_x:aspect_y; the whole image when no aspect is asked.
    private Bitmap crop() {
        int width = source.getWidth();
        int height = source.getHeight();
        int aspectX = getIntent().getIntExtra("aspect_x", 0);
        int aspectY = getIntent().getIntExtra("aspect_y", 0);
        if (aspectX > 0 && aspectY > 0) {
            width = Math.min(width, height * aspectX / aspectY);
            height = width * aspectY / aspectX;
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }

    // Runs off the main thread (SaveOutputRunnable); the result is set and the screen closed back on it.
    static void saveOutput(final CropImageActivity activity, Bitmap bitmap) {
        boolean saved;
        Uri uri = activity.saveUri;
        // A file: Uri is written straight to its file, as ContentResolver reads one.
        try (OutputStream out = "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath())
                : activity.getContentResolver().openOutputStream(uri)) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        }
        final boolean done = saved;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    activity.setResult(RESULT_OK, new Intent().putExtra("output", activity.saveUri));
                }
                activity.finish();
            }
        });
    }
}
