// Stand-in for Glide's RequestManager: starts a request for its context.
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** Nothing to change: the stand-in draws bitmaps and drawables alike. */
    public RequestBuilder asBitmap() {
        return new RequestBuilder(context);
    }

    /** A Bitmap or a drawable resource id. */
    public RequestBuilder load(Object model) {
        return new RequestBuilder(context).load(model);
    }
}
