/*
 * Wraps the project key placed into an issue request's fields.
 */
package com.dralafen.issuereporter.api;

public class Project {
    public String key;
}
