package com.soundcloud.android.crop;

/**
 * Id constants for the crop screen views. The values have to match the packaged resource ids.
 */
public final class aa {
    public static final int always = 2131492904;
    public static final int btn_cancel = 2131493165;
    public static final int btn_done = 2131493166;
    public static final int changing = 2131492905;
    public static final int crop_image = 2131493164;
    public static final int done_cancel_bar = 2131493163;
    public static final int never = 2131492906;
}
