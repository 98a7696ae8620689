package com.allato.inout.inout.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks for an image from the gallery; the activity gets its address in onActivityResult.
 */
public class GalleryLauncher {
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
