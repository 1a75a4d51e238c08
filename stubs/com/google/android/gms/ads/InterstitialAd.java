// Stand-in for the ads SDK's InterstitialAd: no ad ever loads, so none is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is dropped: no failure callback ever comes.
     */
    public void setAdListener(AdListener listener) {
    }

    /** Never: no ad loads. */
    public boolean isLoaded() {
        return false;
    }

    /** There is nothing to show. */
    public void show() {
    }
}
