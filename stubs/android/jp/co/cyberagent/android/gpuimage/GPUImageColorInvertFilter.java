// Stand-in for GPUImage's colour invert filter (GPUImageColorInvertFilter), done on the pixels.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter {
    // Inverts red, green and blue; alpha is kept.
    void applyTo(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] ^= 0x00FFFFFF;
        }
    }
}
