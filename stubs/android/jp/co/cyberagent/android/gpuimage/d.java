// Stand-in for GPUImage's colour invert filter under its shortened name.
package jp.co.cyberagent.android.gpuimage;

public class d {
    // Inverts red, green and blue; alpha is kept.
    void a(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] ^= 0x00FFFFFF;
        }
    }
}
