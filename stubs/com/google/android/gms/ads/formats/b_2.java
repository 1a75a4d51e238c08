// Stand-in for the ads SDK's NativeAd (obfuscated); b_3 is its Image. Never instantiated.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class b_2 {
    public static abstract class b_3 {
        /** getDrawable */
        public abstract Drawable a();
    }
}
