// Stand-in for the ads SDK's NativeAdOptions; the Builder's field d holds the video options.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final class Builder {
        public VideoOptions d;

        /** build */
        public NativeAdOptions a() {
            return new NativeAdOptions();
        }
    }
}
