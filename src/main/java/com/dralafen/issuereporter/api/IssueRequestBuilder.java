/*
 * Fills one IssueRequest in place through chained setters, each returning the builder, then hands
 * it out from build.
 */
package com.dralafen.issuereporter.api;

public class IssueRequestBuilder {

    private IssueRequest request;

    public IssueRequestBuilder() {
        request = new IssueRequest();
        // Fields is created up front, so every setter can write into request.fields without a null
        // check.
        request.fields = new IssueFields();
    }

    public IssueRequest build() {
        // Returns the same instance on every call, so a setter called after build still changes
        // the request already handed out.
        return request;
    }

    /**
     * Wraps the key in a new Project, and a second call replaces the first.
     */
    public IssueRequestBuilder project(String project) {
        Project issueProject = new Project();
        issueProject.key = project;
        request.fields.project = issueProject;
        return this;
    }

    public IssueRequestBuilder issueType(String type) {
        IssueType issueType = new IssueType();
        issueType.name = type;
        request.fields.issueType = issueType;
        return this;
    }

    public IssueRequestBuilder summary(String summary) {
        request.fields.summary = summary;
        return this;
    }

    public IssueRequestBuilder description(String description) {
        request.fields.description = description;
        return this;
    }
}
