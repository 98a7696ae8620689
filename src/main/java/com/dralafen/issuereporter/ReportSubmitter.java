/*
 * Contract for sending a report; the outcome is reported through the callback's methods.
 */
package com.dralafen.issuereporter;

import com.dralafen.issuereporter.api.ReportCallback;

public interface ReportSubmitter {

  void submit(ReportData data, ReportCallback callback);
}
