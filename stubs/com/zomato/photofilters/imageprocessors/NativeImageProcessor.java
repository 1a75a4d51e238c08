// Stand-in for the photo-filter library's native pixel routines, in plain Java. Each works on
// packed ARGB pixels in place, keeps alpha and clamps channels to 0..255.
package com.zomato.photofilters.imageprocessors;

public final class NativeImageProcessor {
    public static int[] doBrightness(int[] pixels, int value, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = argb(p, ((p >> 16) & 0xFF) + value, ((p >> 8) & 0xFF) + value, (p & 0xFF) + value);
        }
        return pixels;
    }

    /** Scales each channel about mid-grey 128. */
    public static int[] doContrast(int[] pixels, float value, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = argb(p, (int) ((((p >> 16) & 0xFF) - 128) * value + 128),
                    (int) ((((p >> 8) & 0xFF) - 128) * value + 128), (int) (((p & 0xFF) - 128) * value + 128));
        }
        return pixels;
    }

    /** Mixes each pixel with its luminance: 1 leaves it, 0 makes it grey. */
    public static int[] doSaturation(int[] pixels, float value, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = argb(p, Math.round(grey + (r - grey) * value), Math.round(grey + (g - grey) * value),
                    Math.round(grey + (b - grey) * value));
        }
        return pixels;
    }

    /** Maps each channel through the 256-entry table rgb, then through its own table. */
    static void applyCurves(int[] pixels, int[] rgb, int[] r, int[] g, int[] b) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = argb(p, r[rgb[(p >> 16) & 0xFF]], g[rgb[(p >> 8) & 0xFF]], b[rgb[p & 0xFF]]);
        }
    }

    /** Keeps the alpha of p and clamps the new channels. */
    private static int argb(int p, int r, int g, int b) {
        return (p & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
