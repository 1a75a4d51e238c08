// Stand-in for the ads SDK's AdListener under its obfuscated name; a(int) is onAdFailedToLoad.
package com.google.android.gms.ads;

public class b_2 {
    public void a(int errorCode) {
    }
}
