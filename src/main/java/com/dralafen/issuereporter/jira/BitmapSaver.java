package com.dralafen.issuereporter.jira;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A utility class that helps saving Bitmaps onto temporary files.
 *
 */
public class BitmapSaver {

    /**
    * Saves a Bitmap to a temporary file, returning the file path if the operation has been successful.
    *
    * @param context A Context object (currently unused).
    * @param bitmap  The Bitmap to be saved.
    * @return The path to the file if the file has been saved successfully, otherwise null.
    */
    public static String saveToTempFile(Context context, Bitmap bitmap) {
        String path = null;
        FileOutputStream out = null;

        try {
            // Created in the default temp directory. Nothing here deletes it afterwards.
            File temp = File.createTempFile("temp", ".jpg");
            out = new FileOutputStream(temp);
            // JPEG at quality 90 of 100. The path is set whenever no IOException was thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            path = temp.getPath();

        } catch (IOException ignored) {
        } finally {
            // An error on close is swallowed, so a path already set is still returned.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
        // Null only if creating or opening the file threw.
        return path;
    }
}
