/*
 * Prepares images picked by URI as bitmaps of limited size. decodeSampledBitmap reads the bounds
 * and then decodes at a power-of-two sample, rotateBitmap applies the orientation from MediaStore
 * or EXIF, and addWatermark overlays a logo from LogoLoadTask; loadBitmap chains these three.
 * Other helpers write a bitmap to private storage and expose it through a FileProvider, or create
 * empty .jpg files in the external pictures or cache directories. Several methods catch
 * exceptions, print them and return a fallback: null, a partial result or 0.
 */
package com.allato.inout.inout.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.task.LogoLoadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class BitmapUtils {
    /**
     * Holds the most recent watermark task and is replaced on every addWatermark call.
     */
    private static LogoLoadTask watermarkTask = null;

    /**
     * Reads only the bounds in options, so it must follow a decode with inJustDecodeBounds set. It
     * returns 1 when the image already fits inside both limits.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int maxWidth, int maxHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > maxHeight || width > maxWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > maxHeight
                    && (halfWidth / inSampleSize) > maxWidth) {
                inSampleSize *= 2;

            }
        }
        return inSampleSize;
    }

    /**
     * Returns degrees from the MediaStore orientation column when the URI resolves to a row.
     * Otherwise it closes any empty cursor and reads the EXIF tag, treating the URI's path as a
     * file path.
     */
    public static int getExifOrientation(Uri photoUri) {
        Cursor mediaCursor = InOutApplication.getInstance().getContentResolver()
                .query(photoUri,
                        new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                        null, null, null);
        int orientation = 0;
        if (mediaCursor != null && mediaCursor.moveToFirst()) {
            orientation = mediaCursor.getInt(0);
            mediaCursor.close();
        }else {
            if (mediaCursor != null) mediaCursor.close();
            // Fall back to the exif data of the file
            orientation = getExifRotation(photoUri.getPath());
        }
        return orientation;
    }

    /**
     * Copies the input onto a new ARGB_8888 bitmap of the same size and paints the logo at the
     * bottom right, 5 px from the right edge and 10 px from the bottom, using alpha alphaLevel (0
     * to 255). Example: a 1000x750 image with a 200x80 logo puts it at (795, 660).
     */
    public static Bitmap addWatermark(Context mContext, Bitmap bitmap, int alphaLevel) {
        Bitmap resultBitmap = null;
        try {
            resultBitmap = Bitmap
                    .createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            //Get the watermark Bitmap
            Integer[] params = {bitmap.getWidth(), bitmap.getHeight()};
            // The task gets the image width and height, and execute(...).get() waits for its
            // result, so the calling thread pauses until the logo bitmap is ready.
            watermarkTask = new LogoLoadTask(mContext);
            Bitmap watermarkBitmap = watermarkTask.execute(params)
                    .get();

            Paint paint = new Paint();
            paint.setAlpha(alphaLevel);

            canvas.drawBitmap(watermarkBitmap, bitmap
                    .getWidth() - watermarkBitmap.getWidth() - 5, bitmap
                    .getHeight() - watermarkBitmap.getHeight() - 10, paint);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Decodes within 500x500 limits, turns the image upright, then watermarks it at alpha 100
     * unless skipWaterMark is set. A null decode returns null before rotation, and an exception
     * returns the bitmap as far as it got.
     */
    public static Bitmap loadBitmap(Context mContext, Uri uri, boolean skipWaterMark) {

        Bitmap bitmap = null;
        try {
            bitmap = decodeSampledBitmap(uri, 500, 500);
            if(bitmap == null){
                return bitmap;
            }
            bitmap = rotateBitmap(uri, bitmap);
            if(!skipWaterMark)
                bitmap = addWatermark(mContext,bitmap, 100);
        } catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Opens the URI twice because the bounds-only pass uses up the first stream. Throws
     * FileNotFoundException when the URI can't be opened, and returns null when the data can't be
     * decoded as an image.
     */
    public static Bitmap decodeSampledBitmap(Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
        Bitmap mBitmap;
        InputStream is =  InOutApplication.getInstance().getContentResolver().openInputStream(uri);
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        is = InOutApplication.getInstance().getContentResolver().openInputStream(uri);

        mBitmap = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * Rotates by the reported orientation into a new filtered bitmap; at 0 degrees it returns the
     * same bitmap.
     */
    public static Bitmap rotateBitmap( Uri uri,Bitmap bitmap) {
        Matrix matrix = new Matrix();
        float rotation = getExifOrientation(uri);
        if (rotation != 0f) {
            matrix.preRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        }

        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to a randomly named file in the private files
     * directory. It returns a FileProvider content URI, whose authority must match a provider
     * configured for that directory, or null on any failure.
     */
    public static Uri saveBitmapToFile(Context mContext,Bitmap bitmap){
        Uri uri = null;
        try {
            Random random = new Random();
            File imageFile = new File(mContext.getFilesDir(),"Image"+random.nextInt()+".jpeg");
            // openFileOutput takes only a name and writes into getFilesDir, the same directory
            // imageFile points to, so the URI below refers to the written file.
            FileOutputStream out = mContext.openFileOutput(imageFile.getName(),Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // other apps read it through the file provider, once granted the Uri
            uri = FileProvider.getUriForFile(mContext, "com.allato.inout.inout.fileprovider", imageFile);
        }catch (Exception e){
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * Creates an empty, uniquely named .jpg in the external pictures directory, prefixed with the
     * current timestamp, or returns null if creation fails.
     */
    public static File createImageFile(){
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =
                InOutApplication.getAppContext().
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Works like createImageFile but uses the external cache directory and the caller's prefix;
     * createTempFile rejects a prefix shorter than three characters.
     */
    public static File createCacheImageFile(String fileName){
        File storageDir = InOutApplication.getInstance().getExternalCacheDir();
        File image = null;
        try {
            image = File.createTempFile(
                    fileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; mirrored orientations, a missing tag and
     * read errors all give 0.
     */
    private static int getExifRotation(String imgPath){
        int rotationDegrees = 0;
        try {
            ExifInterface exifReader = new ExifInterface(imgPath);
            int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegrees = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotationDegrees;
    }
}
