/*
 * Wraps one issue type name, set by the request builder.
 */
package com.dralafen.issuereporter.api;

public class IssueType {
    public String name;
}
