// Stand-in for the ads SDK's NativeContentAd (obfuscated getters); never instantiated.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class g_2 extends b_2 {
    /** getHeadline */
    public abstract CharSequence b();

    /** getBody */
    public abstract CharSequence d();

    /** getCallToAction */
    public abstract CharSequence f();

    /** getAdvertiser */
    public abstract CharSequence g();

    /** getImages */
    public abstract List<b_2.b_3> c();

    /** getLogo */
    public abstract b_2.b_3 e();

    /** OnContentAdLoadedListener */
    public interface a_2 {
        void a(g_2 ad);
    }
}
