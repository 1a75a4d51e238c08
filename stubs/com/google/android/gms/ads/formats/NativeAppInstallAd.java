// Stand-in for the ads SDK's NativeAppInstallAd (obfuscated getters); never instantiated.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {
    /** getVideoController */
    public abstract VideoController j();

    /** getHeadline */
    public abstract CharSequence b();

    /** getBody */
    public abstract CharSequence d();

    /** getCallToAction */
    public abstract CharSequence f();

    /** getIcon */
    public abstract NativeAd.Image e();

    /** getImages */
    public abstract List<NativeAd.Image> c();

    /** getStarRating */
    public abstract Double g();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
