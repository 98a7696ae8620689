/*
 * Changes the signed-in user's password. A click on save calls savePassword, which locks the form
 * and sends the old and new passwords with the session token. EditPasswordCallback receives the
 * answer and holds this activity, so it can call hideProgress.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.preferences.UserPrefs;

/**
 * Changes the signed-in user's password; the server checks the old one.
 */
public class EditPasswordActivity extends android.support.v7.app.ActionBarActivity {

    private EditText oldPasswordField;
    private EditText newPasswordField;
    private Button saveButton;
    private ProgressBar progressBar;

    final void savePassword() {
        // Showing progress and disabling save stops a second request while one is in flight.
        progressBar.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        // Precondition: a user must be saved; its token and id are read here at send time.
        User user = new UserPrefs(this).getUser();
        // The fields are sent exactly as typed; nothing is checked on the device.
        InOutApplication.getRestApi().updatePassword("token " + user.getToken(), user.getId(),
                oldPasswordField.getText().toString(), newPasswordField.getText().toString(), new EditPasswordCallback(this));
    }

    final void hideProgress() {
        // Undoes savePassword's locked state so the user can try again.
        progressBar.setVisibility(View.GONE);
        saveButton.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_password);
        oldPasswordField = (EditText) findViewById(R.id.et_edit_password_old);
        newPasswordField = (EditText) findViewById(R.id.et_edit_password_new);
        saveButton = (Button) findViewById(R.id.bt_edit_password_save);
        progressBar = (ProgressBar) findViewById(R.id.pb_edit_password);

        saveButton.setOnClickListener(new EditPasswordClickListener(this));
    }
}
