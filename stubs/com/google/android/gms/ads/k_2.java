// Stand-in for the ads SDK's VideoOptions (obfuscated); a_2 is its Builder, a() is build().
package com.google.android.gms.ads;

public final class k_2 {
    public static final class a_2 {
        public k_2 a() {
            return new k_2();
        }
    }
}
