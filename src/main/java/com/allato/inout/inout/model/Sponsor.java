/*
 * Read-only holder of a sponsor's picture; no setter.
 */
package com.allato.inout.inout.model;

public class Sponsor {
    private String picture;

    public String getPicture() {
        return picture;
    }
}
