// Stand-in for Glide's entry point: with(...) gives the request manager for a context (an
// activity too).
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        // A new manager each call, not one per activity as in Glide.
        return new RequestManager(context);
    }
}
