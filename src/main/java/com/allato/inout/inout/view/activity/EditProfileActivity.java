/*
 * Edits the signed-in user's name and avatar. A tap on the avatar opens a three-item chooser;
 * camera or gallery results come back to onActivityResult, are cropped square into avatarUri, and
 * the crop result marks the avatar changed and shows it. Save sends the name, and the new avatar
 * file only if one was cropped, with the session token; EditProfileCallback gets this activity,
 * the session and the user. A separate button opens the password screen.
 */
package com.allato.inout.inout.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.utils.BitmapUtils;
import com.allato.inout.inout.utils.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import retrofit.mime.TypedFile;

/**
 * Edits the signed-in user's name and avatar (camera or gallery, cropped square into avatarUri).
 */
public class EditProfileActivity extends android.support.v7.app.ActionBarActivity {

    /**
     * Session and user are read once in onCreate and used for every later save.
     */
    private UserPrefs session;
    private User user;
    private EditText nameField;
    private ImageView avatarView;
    private Button saveButton;
    private ProgressBar progressBar;
    /**
     * File the camera writes into; set only when the camera is actually launched.
     */
    private Uri cameraUri;
    /**
     * Fixed crop output; both the camera and gallery paths crop into this file.
     */
    private Uri avatarUri;
    /**
     * Only a newly cropped avatar is sent.
     */
    private boolean avatarChanged;

    final void showPhotoChooser() {
        // Take picture, choose from gallery, cancel; the listener gets the same array, so it can
        // tell the chosen entry.
        final CharSequence[] items = {
                getString(R.string.action_take_picture),
                getString(R.string.action_choose_from_gallery),
                getString(R.string.action_cancel)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_activity_camera);
        builder.setItems(items, new EditProfilePhotoChoiceListener(this, items));
        builder.show();
    }

    final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = BitmapUtils.createImageFile();
        // Launches only if some app handles image capture and the file was created; otherwise the
        // tap does nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null && photoFile != null) {
            cameraUri = Uri.fromFile(photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // Request code 1 is the camera; onActivityResult then crops the image from cameraUri.
            startActivityForResult(takePictureIntent, 1);
        }
    }

    final void saveProfile() {
        progressBar.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        // Without a new crop the avatar part is null, so only the name is sent.
        TypedFile avatar = avatarChanged ? new TypedFile("image/jpeg", new File(avatarUri.getPath())) : null;
        // The request uses the user read in onCreate, so its token is the one held when the screen
        // opened.
        InOutApplication.getRestApi().updateUser("token " + user.getToken(), user.getId(), avatar,
                nameField.getText().toString(), new EditProfileCallback(this, session, user));
    }

    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
        saveButton.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed steps are ignored, and avatarChanged keeps its value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Camera step: the photo already sits in cameraUri and is cropped square into
                    // avatarUri.
                    Crop.of(cameraUri, avatarUri).asSquare().start(this);
                    break;
                case 2:
                    // Gallery step: the picked image's Uri comes in data, and a null result is
                    // skipped.
                    if (data != null)
                        Crop.of(data.getData(), avatarUri).asSquare().start(this);
                    break;
                case 6709:
                    // The crop result: from here on, saveProfile uploads the file at avatarUri,
                    // and the preview is reloaded from it.
                    avatarChanged = true;
                    avatarView.setImageBitmap(BitmapUtils.loadBitmap(getApplicationContext(), avatarUri, true));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);

        session = new UserPrefs(this);
        // Precondition: a saved user, since its name and avatar fill the form right away.
        user = session.getUser();
        // Created up front so every crop has a target file; if creation fails, avatarUri stays
        // null.
        File avatarFile = BitmapUtils.createImageFile();
        if (avatarFile != null)
            avatarUri = Uri.fromFile(avatarFile);

        nameField = (EditText) findViewById(R.id.et_edit_profile_name);
        avatarView = (ImageView) findViewById(R.id.iv_edit_profile_avatar);
        saveButton = (Button) findViewById(R.id.bt_edit_profile_save);
        progressBar = (ProgressBar) findViewById(R.id.pb_edit_profile);

        nameField.setText(user.getName());
        // No avatar address gives the built-in picture; otherwise it is loaded with that picture
        // as placeholder.
        if (TextUtils.isEmpty(user.getAvatar()))
            avatarView.setImageResource(R.drawable.avatar_usuario);
        else
            ImageLoader.loadInto(this, user.getAvatar(), avatarView, R.drawable.avatar_usuario);

        avatarView.setOnClickListener(new EditProfilePhotoClickListener(this));
        saveButton.setOnClickListener(new EditProfileActionListener(this));
        findViewById(R.id.bt_edit_profile_password).setOnClickListener(new EditProfileOpenPasswordListener(this));
    }
}
