// Stand-in for the photo-filter library's SubFilter interface: process(bitmap) applies it.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
