// Stand-in for GPUImage: applies its filter to the source bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap source;
    private GPUImageColorInvertFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        source = bitmap;
    }

    public void setFilter(GPUImageColorInvertFilter filter) {
        this.filter = filter;
    }

    /**
     * Filtering runs on the CPU here; the library renders filters with OpenGL.
     */
    public Bitmap getBitmapWithFilterApplied() {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        filter.applyTo(pixels);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
