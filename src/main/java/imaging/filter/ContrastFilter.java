/*
 * Reads every pixel of the bitmap into an array, has the native contrast routine adjust that array
 * in place, and stores it back into the same bitmap it returns. The input must therefore be
 * mutable, or setPixels throws.
 */
package imaging.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public final class ContrastFilter implements SubFilter {
    private static String label = "";
    private float contrast = 0.0f;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public final Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        NativeImageProcessor.doContrast(pixels, this.contrast, width, height);
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
