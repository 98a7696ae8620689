package com.soundcloud.android.crop;

/**
 * Attribute ids. The first four equal the entries of ad.CropImageView, in the same order.
 */
public final class z {
    public static final int highlightColor = 2130772026;
    public static final int showThirds = 2130772027;
    public static final int showCircle = 2130772028;
    public static final int showHandles = 2130772029;
    public static final int cropImageStyle = 2130771968;
}
