// Stand-in for the ads SDK's AdRequest (obfuscated); a_2 is its Builder, a() is build().
package com.google.android.gms.ads;

public final class d_2 {
    public static final class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
