package com.dralafen.issuereporter.api;

/**
 * A representation of the created issue
 * that is returned by the Jira api. It is currently being used
 * to get the key of the created issue.
 *
 */
public class CreatedIssue {
    /**
     * Key of the new issue, used as the path segment when uploading the attachment.
     */
    public String key;
}
