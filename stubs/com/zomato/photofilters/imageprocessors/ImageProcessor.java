// Stand-in for the photo-filter library's ImageProcessor: applyCurves(...) applies curves.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public final class ImageProcessor {
    /** Maps each pixel through rgb, then through red, green and blue per channel, in place. */
    public static Bitmap applyCurves(int[] rgb, int[] red, int[] green, int[] blue, Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        // All four tables must be non-null here, while the library skips curve tables passed as
        // null.
        NativeImageProcessor.applyCurves(pixels, rgb, red, green, blue);
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
