/*
 * Holds two integer resource identifiers, assigned in a static initializer.
 */
package com.dralafen.issuereporter;

public final class IdResources {

    public static final int annotate_image;

    public static final int report;

    static {
        annotate_image = 0x7f0d0000;
        report = 0x7f0d001a;
    }
}
