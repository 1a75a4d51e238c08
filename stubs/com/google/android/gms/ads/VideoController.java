// Stand-in for the ads SDK's VideoController.
package com.google.android.gms.ads;

public final class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /**
     * Always false here, unlike the SDK's check.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public static abstract class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
