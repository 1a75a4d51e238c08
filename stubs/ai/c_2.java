// Stand-in for the image-loading library's entry point (obfuscated): loads a bitmap or a
// drawable resource into an ImageView at once, scaled to the override size when one is given.
package ai;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import an.j_2;

public final class c_2 {
    private final Context context;
    private Object model;
    private int width;
    private int height;

    private c_2(Context context) {
        this.context = context;
    }

    /** with(Activity) */
    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    /** with(Context) */
    public static c_2 b(Context context) {
        return new c_2(context);
    }

    /** load: a Bitmap or a drawable resource id */
    public c_2 a(Object model) {
        this.model = model;
        return this;
    }

    /** override */
    public c_2 a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** diskCacheStrategy: nothing is cached */
    public c_2 a(j_2 strategy) {
        return this;
    }

    /** asBitmap / dontAnimate: nothing to change */
    public c_2 d() {
        return this;
    }

    /** into */
    public void a(ImageView view) {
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
