/*
 * A final class with no fields or methods.
 */
package com.dralafen.issuereporter;

public final class EmptyResources {}
