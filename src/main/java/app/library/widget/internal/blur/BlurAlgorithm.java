/*
 * Blurs a bitmap's ARGB pixels with repeated separable box averages. blur copies the pixels into
 * an int array and runs three rounds, each a horizontal pass into a scratch buffer and then a
 * vertical pass back. It then writes the array back into the same bitmap.
 */
package app.library.widget.internal.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur (three passes, which comes close to a gaussian) done on the bitmap's pixels.
 */
public class BlurAlgorithm {

    public BlurAlgorithm(Context context) {
    }

    /**
     * Blurs the bitmap in place and returns it.
     */
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        // The float radius is rounded, so 0.4 becomes 0 and the bitmap comes back untouched, while
        // 1.5 becomes 2.
        int radius = Math.round(blurRadius);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (radius < 1 || w == 0 || h == 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        // The bitmap must be mutable, since setPixels below writes into it.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each round reads rows from pixels into temp, then columns from temp back into pixels, so
        // pixels holds the finished result after the loop.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels actually summed.
                // For radius 2 at i = 0, k runs 0..2 and n = 3, so edge pixels average fewer
                // neighbours.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha in 0..255, because a signed shift would carry
                    // the sign bit into the sum.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                // Each channel's average is truncated by integer division, so 255 + 254 over n = 2
                // gives 254.
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
