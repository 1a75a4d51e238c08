// Stand-in for the photo-filter library's ImageProcessor (obfuscated): a(...) applies curves.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public final class b_2 {
    /** Maps each pixel through rgb, then through r, g and b per channel, in place. */
    public static Bitmap a(int[] rgb, int[] r, int[] g, int[] b, Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        NativeImageProcessor.applyCurves(pixels, rgb, r, g, b);
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
