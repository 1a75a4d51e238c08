// Stand-in for the ads SDK's VideoOptions; a() is build().
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
