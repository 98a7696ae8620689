/*
 * Composes a post of text and an optional square picture for the current event and sends it
 * through the REST API's createPost call. A picture comes from the camera (request 1), a picker
 * started through GalleryLauncher with code 2, or an image shared in with ACTION_SEND. Each is
 * cropped square into pictureUri, except a shared Uri under the app's files path, which is shown
 * as it is. The loaded bitmap field feeds both the preview and the upload, and the fromGallery
 * flag records the source and goes with every BitmapUtils.loadBitmap call. On submit the menu
 * items give way to the toolbar progress bar, and the reply goes to CreatePostCallback.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.utils.BitmapUtils;
import com.allato.inout.inout.utils.GalleryLauncher;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit.mime.TypedFile;

public class CreatePostActivity extends EndEventAwareActivity {

    private EditText whatsGoingOnView;
    private ImageView pictureView;
    private ProgressBar progressBar;
    private MenuItem postItem, camItem;
    private Bitmap bitmap;

    private Event event;
    /**
     * Venue id sent with the post. submitPost takes it from the current event when there is one,
     * and otherwise it keeps its last value (null at first).
     */
    private String foursquareId;
    private boolean fromGallery = false;
    private Uri cameraUri;
    /**
     * App-owned file made in onCreate that crops write into and previews read from. A shared Uri
     * under the app's files path replaces it.
     */
    private Uri pictureUri;

    private void bindViews() {
        whatsGoingOnView = (EditText) findViewById(R.id.et_create_post_whats_going_on);
        pictureView = (ImageView) findViewById(R.id.iv_create_post_picture);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_toolbar);

        whatsGoingOnView.setFocusable(true);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void showPicture() {
        this.bitmap = BitmapUtils.loadBitmap(this.getApplicationContext(), pictureUri, fromGallery);

        if (bitmap != null) {
            pictureView.setImageBitmap(bitmap);
        }
    }

    private void showProgress() {
        postItem.setVisible(false);
        camItem.setVisible(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        postItem.setVisible(true);
        camItem.setVisible(true);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Counts a Uri as private when it has no scheme or the file scheme, has a path, and that path
     * resolves canonically to the app's data directory or below it. Canonical paths keep ".."
     * segments or links from hiding the real location. The separator check keeps a sibling
     * directory such as /data/data/xy from matching /data/data/x. If resolving fails, the Uri
     * counts as private and the shared image is ignored.
     */
    private boolean isPrivateFileUri(Uri uri) {
        String scheme = uri.getScheme();
        if ((scheme != null && !"file".equalsIgnoreCase(scheme)) || uri.getPath() == null) {
            return false;
        }
        try {
            String path = new File(uri.getPath()).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Starts request 1 only when a camera app resolves and a target file exists. cameraUri
        // then names the file the camera writes to.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = BitmapUtils.createImageFile();
            if (photoFile != null) {
                cameraUri = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }


    private void submitPost() {
        UserPrefs prefs = new UserPrefs(this);
        // The token from UserPrefs is sent in the form "token <value>".
        String auth = "token " + prefs.getToken();

        if (event != null) {
            foursquareId = event.getFoursquare_id();
        }

        String whatsGoingOn = whatsGoingOnView.getText().toString();

        // Null when no picture file exists or no bitmap could be loaded, so such posts carry no
        // picture.
        TypedFile picture = buildImageFile();


        showProgress();
        InOutApplication.getRestApi().createPost(auth, foursquareId, whatsGoingOn, picture, false, new CreatePostCallback(this));

    }

    /**
     * Reuses the bitmap already previewed. Otherwise it loads the bitmap again with the same
     * fromGallery flag. It then writes the bitmap as JPEG at quality 90 into the cache file that
     * BitmapUtils gives for "postImage".
     */
    public TypedFile buildImageFile() {
        if (pictureUri == null) {
            return null;
        }
        TypedFile file = null;
        if (pictureUri != null) {
            File image = BitmapUtils.createCacheImageFile("postImage");
            FileOutputStream fos;
            try {
                Bitmap bitmap;
                if (this.bitmap != null) {
                    bitmap = this.bitmap;
                } else {
                    bitmap = BitmapUtils.loadBitmap(getApplicationContext(), pictureUri, fromGallery);
                }
                if (bitmap == null) {
                    return file;
                }
                fos = new FileOutputStream(image);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = new TypedFile("image/jpeg", image);
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1 and 2 set fromGallery and crop the returned image into pictureUri, and code 6709
        // then loads that file for the preview. For code 2 the picked Uri replaces cameraUri, and
        // a result without data crops the last cameraUri.
        if (resultCode == RESULT_OK && resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    fromGallery = false;
                    Crop.of(cameraUri, pictureUri).asSquare().start(this);
                    break;

                case 2:
                    if (data != null) {
                        cameraUri = data.getData();
                    }
                    fromGallery = true;
                    Crop.of(cameraUri, pictureUri).asSquare().start(this);
                    break;

                case 6709:
                    showPicture();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.activity_create_post);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String action = intent.getAction();

        // Read once when the screen is created, and submitPost takes the venue id from it.
        event = InOutApplication.getCurrentEvent();

        // Made before the share handling below, because a shared image is cropped into this file.
        File pictureFile = BitmapUtils.createImageFile();

        if (pictureFile != null) {
            pictureUri = Uri.fromFile(pictureFile);
        }

        bindViews();
        setupToolbar();

        // Only ACTION_SEND with an EXTRA_STREAM Uri outside the app's data directory is used.
        // Anything else opens an empty composer.
        if (Intent.ACTION_SEND.equals(action)) {
            if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri sharedUri = (Uri) extras.get(Intent.EXTRA_STREAM);
                if (sharedUri != null && !isPrivateFileUri(sharedUri)) {
                    this.fromGallery = true;
                    // Uris whose text contains the app's files path are shown directly. Others are
                    // cropped into the app's own file, leaving the shared image as it was.
                    if (!sharedUri.toString().contains("com.allato.inout.inout/files/")) {
                        Crop.of(sharedUri, pictureUri).asSquare().start(this);
                    } else {
                        pictureUri = sharedUri;
                        showPicture();
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_create_post, menu);

        // Both items are used by showProgress and hideProgress without null checks, so they must
        // exist before a submit.
        postItem = menu.findItem(R.id.action_post);
        camItem = menu.findItem(R.id.action_cam);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_cam:
                launchCamera();
                break;
            case R.id.action_gallery:
                GalleryLauncher.launch(this, 2);
                break;
            case R.id.action_post:
                submitPost();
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
