/*
 * Form screen for filing an issue report. It shows the image whose URI arrived as intent data and
 * collects a title and a description. It sends them through the submitter that ReportManager holds
 * statically, so a ReportManager must have been constructed first or getSubmitter returns null.
 * The image's click listener is a ReportClickListener given this activity. openAnnotator starts
 * AnnotateImageActivity, whose returned image replaces the shown one. While a submit is pending, a
 * non-cancelable progress dialog blocks the screen until a ReportCallback method dismisses it.
 */
package com.dralafen.issuereporter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralafen.issuereporter.api.ReportCallback;

public class ReportActivity extends AppCompatActivity implements ReportCallback {

  private EditText titleField;
  private EditText descriptionField;
  private ImageView imageView;
  private Uri imageUri;
  private Uri annotatedUri;
  private ProgressDialog progressDialog;

  /**
   * Request code 1 here must match the check in onActivityResult, or the annotated image is never
   * picked up.
   */
  final void openAnnotator() {
    Intent intent = new Intent(this, AnnotateImageActivity.class);
    intent.setData(imageUri);
    startActivityForResult(intent, 1);
  }

  private void submitReport() {
    ReportData data = new ReportData();
    data.summary = titleField.getText().toString();
    data.description = descriptionField.getText().toString();
    // An annotated image wins; the original screenshot is sent only if no annotation has returned
    // RESULT_OK.
    data.imageUri = annotatedUri == null ? imageUri : annotatedUri;

    // The dialog is shown before submit so that a submitter calling back synchronously still finds
    // it showing, rather than having its toast suppressed.
    showProgress();
    ReportManager.getSubmitter().submit(data, this);
  }

  private void showProgress() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Enviando relatório...");
    progressDialog.setCancelable(false);
    progressDialog.setIndeterminate(true);
    progressDialog.show();
  }

  /**
   * Returns true only when a visible dialog was actually dismissed. Each shown dialog therefore
   * yields at most one toast: for example, a showError arriving after onReportSent has already
   * dismissed it shows nothing.
   */
  private boolean dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      return true;
    } else {
      return false;
    }
  }

  @Override public void showError(String message) {
    if (dismissProgress()) {
      Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
  }

  @Override public void onReportSent() {
    if (dismissProgress()) {
      Toast.makeText(this, "Relatório enviado com sucesso.", Toast.LENGTH_LONG).show();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A canceled annotation leaves any earlier annotatedUri and the displayed image unchanged.
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        annotatedUri = data.getData();
        imageView.setImageURI(annotatedUri);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResources.activity_report);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    imageUri = getIntent().getData();
    titleField = (EditText) findViewById(ViewIds.text_title);
    descriptionField = (EditText) findViewById(ViewIds.text_description);
    imageView = (ImageView) findViewById(ViewIds.image);

    // The original image is shown first, and an annotation later replaces it in onActivityResult.
    imageView.setImageURI(imageUri);
    imageView.setOnClickListener(new ReportClickListener(this));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(IdResources.report, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      return true;
    } else if (id == ViewIds.action_send) {
      submitReport();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
