// Stand-in for the ads SDK's banner AdView: an empty View, since no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing; the SDK would load and show a banner.
     */
    public void loadAd(AdRequest request) {
    }

    /** With no ad the banner is empty, so it takes no space (a plain View would fill its parent). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
