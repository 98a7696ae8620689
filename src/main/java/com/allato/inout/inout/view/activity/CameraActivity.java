/*
 * Shows a picture whose Uri arrives in the "picture" extra, after passing it through BitmapUtils
 * to decode at 300 by 300, rotate and watermark it, and lets the user share or delete it from the
 * menu. onCreate reads the extra, binds the view, loads the bitmap field and only then shows it,
 * so showPicture depends on loadBitmap having run first. The same bitmap field serves display,
 * sharing and deletion: sharing writes it to a file, and deleting recycles it and closes the
 * screen.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.allato.inout.inout.R;
import com.allato.inout.inout.utils.BitmapUtils;

public class CameraActivity extends android.support.v7.app.ActionBarActivity {
    private ImageView pictureView;

    private Uri capturedUri;
    private Uri pictureUri;
    private Bitmap bitmap;

    private Toolbar toolbar;

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void shareImage() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        Uri fileUri = BitmapUtils.saveBitmapToFile(this, bitmap);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.action_share)));
    }

    /**
     * A recycled bitmap can't be drawn again, so the view lets go of it and the screen finishes
     * right after.
     */
    private void deletePicture() {
        if (bitmap != null) {
            pictureView.setImageDrawable(null);
            bitmap.recycle();
        }

        finish();
    }

    private void showPicture() {
        if (bitmap != null) {
            pictureView.setImageBitmap(bitmap);
        }
    }

    private void bindViews() {
        pictureView = (ImageView) findViewById(R.id.iv_camera_picture);
    }

    /**
     * Runs decode, rotate and watermark in that order, each step feeding the next, and gives the
     * watermark step 100 as its last argument. A null decode returns null before bitmap is
     * touched. An exception in any step is printed and leaves bitmap holding its earlier value
     * (null on a first load), which is then returned.
     */
    public Bitmap loadBitmap() {
        if (pictureUri != null) {
            try {
                Bitmap scaledBitmap = BitmapUtils.decodeSampledBitmap(pictureUri, 300, 300);
                if (scaledBitmap == null) {
                    return null;
                }

                Bitmap rotatedBitmap = BitmapUtils.rotateBitmap(pictureUri, scaledBitmap);

                bitmap = BitmapUtils.addWatermark(getApplicationContext(), rotatedBitmap, 100);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 1 changes pictureUri. Any other code or
        // result leaves it as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    pictureUri = capturedUri;
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Without extras pictureUri stays null, so loadBitmap returns null and showPicture leaves
        // the view empty.
        if (getIntent().getExtras() != null) {
            pictureUri = (Uri) getIntent().getExtras().get("picture");
        }

        setupToolbar();
        bindViews();
        loadBitmap();
        showPicture();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_camera, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Share, delete and home are consumed here, and delete also finishes the screen.
        switch (item.getItemId()) {
            case R.id.action_share:
                shareImage();
                break;
            case R.id.action_delete:
                deletePicture();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
