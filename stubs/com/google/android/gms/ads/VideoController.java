// Stand-in for the ads SDK's VideoController; b() is hasVideoContent.
package com.google.android.gms.ads;

public final class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean b() {
        return false;
    }

    public static abstract class VideoLifecycleCallbacks {
        /** onVideoEnd */
        public void c() {
        }
    }
}
