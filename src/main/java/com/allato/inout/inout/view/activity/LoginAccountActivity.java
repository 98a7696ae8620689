/*
 * Signs in with the e-mail from the "email" extra and the typed password, or asks for a reset of
 * that e-mail's password. login shows the progress bar and disables the button until
 * LoginAccountCallback calls hideLoading, on success and on failure alike. forgotPassword has no
 * loading state and reports through ForgotPasswordCallback.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;

/**
 * Password sign-in for the e-mail in the "email" extra, or a reset of its password.
 */
public class LoginAccountActivity extends android.support.v7.app.ActionBarActivity {

    private String email;
    private EditText passwordField;
    private Button loginButton;
    private ProgressBar progressBar;

    void login() {
        progressBar.setVisibility(View.VISIBLE);
        // The disabled button blocks a second sign-in request while the first is still waiting for
        // its reply.
        loginButton.setEnabled(false);
        InOutApplication.getRestApi().login(email, passwordField.getText().toString(), new LoginAccountCallback(this));
    }

    void forgotPassword() {
        InOutApplication.getRestApi().forgotPassword(email, new ForgotPasswordCallback(this));
    }

    void hideLoading() {
        progressBar.setVisibility(View.GONE);
        loginButton.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_account);
        // The e-mail is read once here, and both requests use this value, not anything typed on
        // screen.
        email = getIntent().getStringExtra("email");
        passwordField = (EditText) findViewById(R.id.et_login_account_password);
        loginButton = (Button) findViewById(R.id.bt_login_account_login);
        progressBar = (ProgressBar) findViewById(R.id.pb_login_account);

        ((TextView) findViewById(R.id.tv_login_account_email)).setText(email);
        loginButton.setOnClickListener(new LoginAccountClickListener(this));
        findViewById(R.id.tv_login_account_forgot).setOnClickListener(new ForgotPasswordClickListener(this));
    }
}
