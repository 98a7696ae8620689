/*
 * Finishes the report flow once the attachment upload ends. Through the report callback held by
 * the issue-creation callback, it reports success, or an error with a fixed message.
 */
package com.dralafen.issuereporter.jira;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AttachmentCallback implements Callback<Object> {

    final IssueCreatedCallback creator;

    AttachmentCallback(IssueCreatedCallback issueCallback) {
        this.creator = issueCallback;
    }

    @Override
    public void success(Object s, Response response) {
        creator.callback.onReportSent();
    }

    @Override
    public void failure(RetrofitError error) {
        creator.callback.showError("Não foi possível enviar relatório.");
    }

}
