// Stand-in for GPUImage under its shortened name: applies its filter to the source bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class a_2 {
    private Bitmap source;
    private d filter;

    public a_2(Context context) {
    }

    public void a(Bitmap bitmap) {
        source = bitmap;
    }

    public void a(d filter) {
        this.filter = filter;
    }

    public Bitmap b() {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        filter.a(pixels);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
