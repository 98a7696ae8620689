/*
 * Public fields of an issue request: project, summary, description, type.
 */
package com.dralafen.issuereporter.api;

public class IssueFields {
    public Project project;
    public String summary;
    public String description;
    public IssueType issueType;
}
