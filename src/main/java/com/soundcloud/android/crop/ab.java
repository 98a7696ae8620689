package com.soundcloud.android.crop;

/**
 * Layout ids used by the crop screen.
 */
public final class ab {
    public static final int crop__activity_crop = 2130903103;
    public static final int crop__layout_done_cancel = 2130903104;
}
