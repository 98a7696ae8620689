// Stand-in for the support library's Palette under its shortened name: the dominant colour of a bitmap.
package android.support.v7.c;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

public class g {
    private final Bitmap bitmap;
    private int dominantCount;
    private int dominant;

    public g(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // Counts the pixels by colour at 5 bits a channel, as Palette quantizes; the most common wins.
    public g a() {
        int width = bitmap.getWidth();
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        SparseIntArray counts = new SparseIntArray();
        for (int pixel : pixels) {
            int colour = 0xFF000000 | (pixel & 0xF8F8F8);
            int count = counts.get(colour) + 1;
            counts.put(colour, count);
            if (count > dominantCount) {
                dominantCount = count;
                dominant = colour;
            }
        }
        return this;
    }

    public int a(int defaultColour) {
        return dominantCount > 0 ? dominant : defaultColour;
    }
}
