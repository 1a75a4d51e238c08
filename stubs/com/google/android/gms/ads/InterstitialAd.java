// Stand-in for the ads SDK's InterstitialAd: no ad ever loads, so none is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public final Ad a = new Ad();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public static final class Ad {
        /** isLoaded: never. */
        public boolean a() {
            return false;
        }

        /** show: there is nothing to show. */
        public void c() {
        }
    }
}
