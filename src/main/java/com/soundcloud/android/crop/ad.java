package com.soundcloud.android.crop;

/**
 * Each index points at an entry of CropImageView, and those entries equal the values in z in the
 * same order. For example, index 1 holds the same value as z.showThirds.
 */
public final class ad {
    public static final int CropImageView_highlightColor = 0;
    public static final int CropImageView_showThirds = 1;
    public static final int CropImageView_showCircle = 2;
    public static final int CropImageView_showHandles = 3;
    public static final int[] CropImageView = {
        2130772026,
        2130772027,
        2130772028,
        2130772029
    };
}
