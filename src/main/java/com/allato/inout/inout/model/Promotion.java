/*
 * Read-only promotion record: an id, a description and start and end times as text. It is
 * Serializable, so it can be passed whole in an Intent extra, while UserPrefs stores only its id.
 */
package com.allato.inout.inout.model;

import java.io.Serializable;

/**
 * Start and end come as "dd/M/yyyy HH:mm:ss" text.
 */
public class Promotion implements Serializable {
    private int id;
    private String promotionDescription;
    private String promotionStartAt;
    private String promotionEndAt;

    public int getId() {
        return id;
    }

    public String getPromotionDescription() {
        return promotionDescription;
    }

    public String getPromotionStartAt() {
        return promotionStartAt;
    }

    public String getPromotionEndAt() {
        return promotionEndAt;
    }
}
