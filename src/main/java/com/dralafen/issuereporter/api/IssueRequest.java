package com.dralafen.issuereporter.api;

/**
 * The model representation of the request body of the
 * issue creation Api.
 *
 */
public class IssueRequest {
    /**
     * Field names become JSON keys, so renaming one changes the request body.
     */
    public IssueFields fields;
}
