/*
 * Declares two asynchronous Retrofit calls, each taking the Authorization header value as its
 * first argument. One posts an issue request as JSON and hands the created issue to a callback.
 * The other uploads a file to an existing issue named by its key.
 */
package com.dralafen.issuereporter.api;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

public interface JiraApi {

    @Headers("Content-Type: application/json")
    @POST("/2/issue")
    void createIssue(@Header("Authorization") String authToken,
                     @Body IssueRequest issueRequest,
                     Callback<CreatedIssue> callback);

    /**
     * The issue key fills the {issueKey} path segment, and the file is sent as the multipart part
     * named "file".
     */
    @Multipart
    @Headers("X-Atlassian-Token: nocheck")
    @POST("/2/issue/{issueKey}/attachments")
    void sendAttachment(@Header("Authorization") String authToken,
                        @Path("issueKey") String issueKey,
                        @Part("file") TypedFile typedFile,
                        Callback<Object> callback);

}
