package com.dralafen.issuereporter.api;

/**
 * A layer of abstraction to report status of ReportSubmitter to other layers.
 *
 */
public interface ReportCallback {
    /**
     * A success callback, called when the report has been
     * successfully sent by the ReportSubmitter.
     */
    public void onReportSent();

    /**
     * A failure callback, called when the ReportSubmitter
     * could not send the report correctly. It helps reporting failures caused
     * either by server-side or by the device (ex: connection timeout).
     *
     * @param message A message containing details about the issue.
     */
    public void showError(String message);
}
