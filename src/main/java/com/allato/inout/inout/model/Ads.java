/*
 * Read-only holder of an ad's picture and link; no setters.
 */
package com.allato.inout.inout.model;

public class Ads {
    private String picture;
    private String link;

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }
}
