// Stand-in for the ads SDK's NativeAdOptions (obfuscated); a_2 is its Builder, d its video options.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.k_2;

public final class c_2 {
    public static final class a_2 {
        public k_2 d;

        /** build */
        public c_2 a() {
            return new c_2();
        }
    }
}
