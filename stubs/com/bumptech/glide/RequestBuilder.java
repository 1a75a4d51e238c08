// Stand-in for Glide's RequestBuilder: loads a bitmap or a drawable resource into an ImageView
// at once, scaled to the override size when one is given.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class RequestBuilder {
    private final Context context;
    private Object model;
    private int width;
    private int height;

    RequestBuilder(Context context) {
        this.context = context;
    }

    /** A Bitmap or a drawable resource id. */
    public RequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Nothing is cached. */
    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** Nothing to change: the image is drawn at once. */
    public RequestBuilder dontAnimate() {
        return this;
    }

    public void into(ImageView view) {
        // Anything but a Bitmap or an Integer id throws here; Glide also loads strings, URIs and
        // files.
        Drawable drawable = model instanceof Bitmap
                ? new BitmapDrawable(context.getResources(), (Bitmap) model)
                : context.getDrawable((Integer) model);
        if (width <= 0) {
            view.setImageDrawable(drawable);
            return;
        }
        Bitmap sized = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(sized));
        view.setImageBitmap(sized);
    }
}
