/*
 * Read-only venue record: name, logo, opening hours, an id, a location with address lines, and a
 * contact block with phone and two social handles. Event and both nested classes implement
 * Serializable, because Java serialization of an Event fails on any field whose class is not
 * serializable.
 */
package com.allato.inout.inout.model;

import java.io.Serializable;
import java.util.List;

/**
 * A venue, as the backend finds it near a location.
 */
public class Event implements Serializable {
    private String name;
    private String logo;
    private String foursquareId;
    private String businessHours;
    private Location location;
    private Contact contact;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * The getter's spelling differs from the field name; callers use getFoursquare_id as it
     * stands.
     */
    public String getFoursquare_id() {
        return foursquareId;
    }

    public String getBusiness_hours() {
        return businessHours;
    }

    public Location getLocation() {
        return location;
    }

    public Contact getContact() {
        return contact;
    }

    public static class Location implements Serializable {
        private List<String> formattedAddress;

        /**
         * Several address lines, kept in list order.
         */
        public List<String> getFormattedAddress() {
            return formattedAddress;
        }
    }

    public static class Contact implements Serializable {
        private String formattedPhone;
        private String facebook;
        private String twitter;

        public String getFormattedPhone() {
            return formattedPhone;
        }

        public String getFacebook() {
            return facebook;
        }

        public String getTwitter() {
            return twitter;
        }
    }
}
