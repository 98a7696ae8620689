/*
 * Builds a Retrofit adapter for one endpoint and submits reports as Jira issues. submit makes a
 * request with a fixed project key and issue type, using the report's summary and description, and
 * starts issue creation. IssueCreatedCallback then uploads the image, and AttachmentCallback
 * reports the outcome.
 */
package com.dralafen.issuereporter.jira;

import com.dralafen.issuereporter.ReportData;
import com.dralafen.issuereporter.ReportSubmitter;
import com.dralafen.issuereporter.api.IssueRequest;
import com.dralafen.issuereporter.api.IssueRequestBuilder;
import com.dralafen.issuereporter.api.JiraApi;
import com.dralafen.issuereporter.api.ReportCallback;

import retrofit.RestAdapter;

/**
 * An implementation of ReportSubmitter that submits to Jira.
 * <p/>
 * You can use this class to create and submit issues to a Jira instance.
 *
 */
public class JiraIssueSubmitter implements ReportSubmitter {

    /**
     * Package-private so IssueCreatedCallback can read it, and sent unchanged as the Authorization
     * header of both requests.
     */
    String authorization;

    private RestAdapter adapter;

    public JiraIssueSubmitter(String endpoint, String authorization) {
        this.authorization = authorization;
        // BASIC logging records each request's method and URL, along with the response status and
        // time.
        adapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(endpoint).build();
    }

    @Override
    public void submit(ReportData reportData, ReportCallback callback) {
        // Every report goes to project "FI" as a "Task", and only summary and description vary.
        IssueRequest request = new IssueRequestBuilder()
                .project("FI")
                .issueType("Task")
                .summary(reportData.summary)
                .description(reportData.description)
                .build();
        // A fresh api proxy is made on each call and passed on, so the attachment upload uses the
        // same one.
        JiraApi api = adapter.create(JiraApi.class);

        api.createIssue(authorization,
                request,
                new IssueCreatedCallback(this, reportData, api, callback));
    }
}
