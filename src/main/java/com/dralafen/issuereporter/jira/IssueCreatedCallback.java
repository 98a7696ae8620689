/*
 * Runs the second step of submitting a report. When the issue is created, it uploads the report
 * image as a JPEG attachment to the new issue's key. It uses the same api and the submitter's
 * authorization, and AttachmentCallback then reports the final result. If creation fails, it
 * reports an error and makes no upload.
 */
package com.dralafen.issuereporter.jira;

import com.dralafen.issuereporter.ReportData;
import com.dralafen.issuereporter.api.CreatedIssue;
import com.dralafen.issuereporter.api.JiraApi;
import com.dralafen.issuereporter.api.ReportCallback;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

class IssueCreatedCallback implements Callback<CreatedIssue> {

    /**
     * Read only for its authorization value, which is sent with the attachment request.
     */
    final JiraIssueSubmitter owner;

    final ReportData report;

    final JiraApi api;

    /**
     * Also reached by AttachmentCallback, so success and failure of both steps go to one callback.
     */
    final ReportCallback callback;

    IssueCreatedCallback(JiraIssueSubmitter issueSubmitter,
                         ReportData reportData,
                         JiraApi api,
                         ReportCallback reportCallback) {
        owner = issueSubmitter;
        report = reportData;
        this.api = api;
        callback = reportCallback;
    }

    @Override
    public void success(CreatedIssue createdIssue, Response response) {
        onIssueCreated(createdIssue, response);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.showError("Não foi possível enviar relatório.");
    }

    public void onIssueCreated(CreatedIssue createdIssue, Response response) {
        // The path comes from the report's imageUri, and the file itself is read when Retrofit
        // sends the upload.
        File file = new File(report.imageUri.getPath());
        TypedFile typedFile = new TypedFile("image/jpeg", file);
        // The key returned by issue creation names the issue that receives the attachment.
        api.sendAttachment(owner.authorization,
                createdIssue.key,
                typedFile,
                new AttachmentCallback(this));
    }


}
