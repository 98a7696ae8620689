package com.allato.inout.inout.model;

/**
 * Answer of the image upload: the address of the stored picture.
 */
public class MessageCustom {
    public String image;
}
