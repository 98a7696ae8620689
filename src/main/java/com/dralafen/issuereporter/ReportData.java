package com.dralafen.issuereporter;

import android.net.Uri;

/**
 * Represents the set of information regarding an issue report.
 */
public class ReportData {

  public String summary;
  public String description;
  /**
   * The image to attach; it is the annotated copy when one exists.
   */
  public Uri imageUri;
}
