// Stand-in for the photo-filter library's SubFilter interface (obfuscated): a(bitmap) applies it.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface c_2 {
    Bitmap a(Bitmap inputImage);
}
