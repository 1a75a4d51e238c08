// Stand-in for the ads SDK's AdLoader (obfuscated): every load fails, reported to the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.g_2;

public final class c_2 {
    private final b_2 listener;

    private c_2(b_2 listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void a(d_2 request) {
        listener.a(3); // 3: no fill
    }

    /** AdLoader.Builder */
    public static final class a_2 {
        private b_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        /** forContentAd */
        public a_2 a(g_2.a_2 loadedListener) {
            return this;
        }

        /** withNativeAdOptions */
        public a_2 a(com.google.android.gms.ads.formats.c_2 options) {
            return this;
        }

        /** withAdListener */
        public a_2 a(b_2 listener) {
            this.listener = listener;
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(listener);
        }
    }
}
