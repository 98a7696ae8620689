/*
 * Collects an avatar, name and password for the address given in the "email" extra and sends them
 * through the REST API's createUser call. launchCamera starts the camera with request code 1, and
 * a result with code 2 is treated as a picked image. Both kinds of result are cropped square into
 * avatarUri, and the crop result loads avatarBitmap into the avatar view. Submitting validates the
 * fields, swaps the check item for the toolbar progress bar, writes the avatar to a JPEG cache
 * file and hands the reply to a CreateAccountCallback holding this activity.
 */
package com.allato.inout.inout.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.utils.BitmapUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit.mime.TypedFile;

public class CreateAccountActivity extends android.support.v7.app.ActionBarActivity {

    private Toolbar toolbar;
    private MenuItem checkItem;
    private ProgressBar progressBar;

    private ImageView avatarView;
    private EditText nameField;
    private EditText passwordField;
    private EditText rePasswordField;

    private String email;

    /**
     * Passed unchanged to every BitmapUtils.loadBitmap call here, so the avatar that is shown and
     * the one that is uploaded are loaded the same way.
     */
    private boolean skipWatermark = true;
    /**
     * File Uri made in onCreate that every crop writes into and every avatar load reads from. It
     * stays null when BitmapUtils.createImageFile returns null, and then no avatar is uploaded.
     */
    private Uri avatarUri;
    /**
     * The image to crop: the camera's output file, or the Uri returned with a code 2 result.
     */
    private Uri sourceUri;
    private Bitmap avatarBitmap;

    private void setListeners() {
        avatarView.setOnClickListener(new CreateAccountAvatarClickListener(this));
        rePasswordField.setOnKeyListener(new CreateAccountEnterKeyListener(this));
    }

    /**
     * The items are take picture, choose from gallery and cancel, in that order. The same array
     * goes to CreateAccountPhotoChoiceListener along with this activity.
     */
    final void showImageSourceDialog() {
        final CharSequence[] items = {
                getResources().getString(R.string.action_take_picture),
                getResources().getString(R.string.action_choose_from_gallery),
                getResources().getString(R.string.action_cancel)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.title_activity_camera));
        builder.setItems(items, new CreateAccountPhotoChoiceListener(this, items));
        builder.show();
    }

    final void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app handles ACTION_IMAGE_CAPTURE or no image file could be made.
        // Request 1 is therefore only started with sourceUri naming the camera's output file.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = BitmapUtils.createImageFile();
            if (photoFile != null) {
                sourceUri = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    private void loadAvatarBitmap() {
        this.avatarBitmap = BitmapUtils.loadBitmap(getApplicationContext(), avatarUri, skipWatermark);

        if (avatarBitmap != null) {
            avatarView.setImageBitmap(this.avatarBitmap);
        }
    }

    /**
     * Needs onCreateOptionsMenu to have run first, since checkItem is only set there.
     */
    private void showProgress() {
        checkItem.setVisible(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        checkItem.setVisible(true);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Checks in this order: empty name, a password under 6 characters, an empty repeat, then a
     * mismatch. The first failure puts the error and focus on its field and stops. For example,
     * "abc12" is 5 characters, so it fails on length even when the repeat matches.
     */
    final void submitForm() {

        String name = nameField.getText().toString();
        String password = passwordField.getText().toString();
        String rePassword = rePasswordField.getText().toString();

        if (name.equals("")) {
            nameField.setError(getResources().getString(R.string.error_enter_a_name));
            nameField.requestFocus();
        } else if (passwordField.getText().length() < 6) {
            passwordField.setError(getResources().getString(R.string.error_password_needs));
            passwordField.requestFocus();
        } else if (rePasswordField.getText().toString().equals("")) {
            rePasswordField.setError(getResources().getString(R.string.error_enter_your_password_again));
            rePasswordField.requestFocus();
        } else if (!password.equals(rePassword)) {
            rePasswordField.setError(getResources().getString(R.string.error_password_need_to_match));
            rePasswordField.requestFocus();
        } else {
            showProgress();

            // Null here means either no avatar file exists or no bitmap could be loaded from it.
            TypedFile avatar = buildAvatarFile();

            // Sends the avatar, name, email, password and repeat in that order. The reply goes to
            // a CreateAccountCallback holding this activity.
            InOutApplication.getRestApi().createUser(avatar, nameField.getText().toString(), email, passwordField.getText().toString(), rePasswordField.getText().toString(), new CreateAccountCallback(this));
        }
    }

    /**
     * Reuses the bitmap already shown when there is one. Otherwise it loads the bitmap from
     * avatarUri with the same flag. It then writes the bitmap as JPEG at quality 80 into the cache
     * file that BitmapUtils gives for "postImage".
     */
    public TypedFile buildAvatarFile() {
        if (avatarUri == null) {
            return null;
        }
        TypedFile file = null;
        if (avatarUri != null) {
            File image = BitmapUtils.createCacheImageFile("postImage");
            FileOutputStream fos = null;
            try {
                Bitmap bitmap;
                if (avatarBitmap != null) {
                    bitmap = avatarBitmap;
                } else {
                    bitmap = BitmapUtils.loadBitmap(getApplicationContext(), avatarUri, skipWatermark);
                }

                if (bitmap == null) {
                    return file;
                }
                fos = new FileOutputStream(image);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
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

    /**
     * Both picture sources end in a square crop from sourceUri into avatarUri, so the avatar file
     * is filled only by the crop step. For code 2, a result without data crops the previous
     * sourceUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Crop.of(sourceUri, avatarUri).asSquare().start(this);
                    break;
                case 2:
                    if (data != null) {
                        sourceUri = data.getData();
                    }
                    Crop.of(sourceUri, avatarUri).asSquare().start(this);
                    break;
                case 6709:
                    // The avatar is always read back from avatarUri, the second argument given to
                    // Crop.of.
                    loadAvatarBitmap();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_account);

        email = getIntent().getStringExtra("email");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        avatarView = (ImageView) findViewById(R.id.iv_create_account_avatar);
        nameField = (EditText) findViewById(R.id.et_create_account_name);
        passwordField = (EditText) findViewById(R.id.et_create_account_password);
        rePasswordField = (EditText) findViewById(R.id.et_create_account_re_password);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_toolbar);

        // The avatar target file is made when the screen is created, before any listener can start
        // the camera or picker whose result is cropped into it.
        File avatarImageFile = BitmapUtils.createImageFile();
        if (avatarImageFile != null) {
            avatarUri = Uri.fromFile(avatarImageFile);
        }

        // The layout must provide R.id.toolbar, because it is used here without a null check.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_create_account, menu);
        // Kept so that showProgress and hideProgress can swap it with the progress bar.
        checkItem = menu.findItem(R.id.action_check);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_check:
                submitForm();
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
