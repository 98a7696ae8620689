/*
 * Collects an e-mail address and passes it, as typed, to the REST verifyEmail call. While the
 * request runs, a progress bar shows and the submit button is disabled. Both the key listener and
 * the submit button lead to submitEmail. hideLoading restores the screen for another try, and the
 * callback receives this activity to do that.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;

/**
 * Asks for the e-mail; VerifyEmailCallback goes on to sign-in or account creation.
 */
public class VerifyEmailActivity extends android.support.v7.app.ActionBarActivity {

    EditText emailField;
    private Button submitButton;
    private ProgressBar progressBar;

    /**
     * The button is disabled before the request, so it cannot start a second request while one is
     * pending. The text is sent without trimming, even when empty.
     */
    void submitEmail() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        InOutApplication.getRestApi().verifyEmail(emailField.getText().toString(), new VerifyEmailCallback(this));
    }

    /**
     * Undoes both parts of submitEmail's loading state.
     */
    void hideLoading() {
        progressBar.setVisibility(View.GONE);
        submitButton.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_email);
        emailField = (EditText) findViewById(R.id.et_verify_email_email);
        submitButton = (Button) findViewById(R.id.bt_verify_email_submit);
        progressBar = (ProgressBar) findViewById(R.id.pb_verify_email);

        emailField.setOnKeyListener(new VerifyEmailKeyListener(this));
        submitButton.setOnClickListener(new VerifyEmailSubmitListener(this));
    }
}
