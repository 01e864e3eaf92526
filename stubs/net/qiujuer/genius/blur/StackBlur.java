/*
 * Stand-in for Genius' StackBlur (net.qiujuer.genius.blur), which no registry serves: the one call
 * the app makes, done in Java. A stack blur weighs the pixels within radius of each pixel by
 * (radius + 1 - distance), first along the rows, then along the columns.
 */
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public class StackBlur {

    public static Bitmap blurNatively(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && original.isMutable()
                ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (radius < 1 || w == 0 || h == 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        for (int y = 0; y < h; y++) {
            blurLine(pixels, pass, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(pass, pixels, x, w, h, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs count pixels from start, step apart, of in into out; the edge pixels stand in beyond the ends. */
    private static void blurLine(int[] in, int[] out, int start, int step, int count, int radius) {
        for (int i = 0; i < count; i++) {
            long a = 0, r = 0, g = 0, b = 0, total = 0;
            for (int d = -radius; d <= radius; d++) {
                int j = Math.min(count - 1, Math.max(0, i + d));
                int color = in[start + j * step];
                int weight = radius + 1 - Math.abs(d);
                a += (long) (color >>> 24) * weight;
                r += (long) ((color >> 16) & 0xff) * weight;
                g += (long) ((color >> 8) & 0xff) * weight;
                b += (long) (color & 0xff) * weight;
                total += weight;
            }
            out[start + i * step] = (int) (a / total) << 24 | (int) (r / total) << 16
                    | (int) (g / total) << 8 | (int) (b / total);
        }
    }
}
