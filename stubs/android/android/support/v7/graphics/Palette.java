// Stand-in for the support library's Palette: the dominant colour of a bitmap.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

public class Palette {
    private int dominantCount;
    private int dominant;

    public int getDominantColor(int defaultColour) {
        return dominantCount > 0 ? dominant : defaultColour;
    }

    public static class Builder {
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        // Counts the pixels by colour at 5 bits a channel, as Palette quantizes; the most common wins.
        public Palette generate() {
            Palette palette = new Palette();
            int width = bitmap.getWidth();
            int[] pixels = new int[width * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
            SparseIntArray counts = new SparseIntArray();
            for (int pixel : pixels) {
                int colour = 0xFF000000 | (pixel & 0xF8F8F8);
                int count = counts.get(colour) + 1;
                counts.put(colour, count);
                if (count > palette.dominantCount) {
                    palette.dominantCount = count;
                    palette.dominant = colour;
                }
            }
            return palette;
        }
    }
}
