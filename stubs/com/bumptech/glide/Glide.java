// Stand-in for Glide's entry point: with(...) gives the request manager for an activity or context.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
