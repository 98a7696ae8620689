package com.soundcloud.android.crop;

/**
 * String ids for the crop screen texts.
 */
public final class ac {
    public static final int crop__cancel = 2131034156;
    public static final int crop__done = 2131034157;
    public static final int crop__pick_error = 2131034158;
    public static final int crop__saving = 2131034159;
    public static final int crop__wait = 2131034160;
}
