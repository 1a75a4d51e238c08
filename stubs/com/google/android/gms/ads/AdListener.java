// Stand-in for the ads SDK's AdListener: a() loaded, b() opened, c() closed, d() left app.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
