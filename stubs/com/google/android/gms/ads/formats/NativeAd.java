// Stand-in for the ads SDK's NativeAd; no instance is ever made since no ad loads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public static abstract class Image {
        public abstract Drawable getDrawable();
    }
}
