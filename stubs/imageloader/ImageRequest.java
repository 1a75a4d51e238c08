// Stand-in for the image-loading library's request: draws a drawable resource into an
// ImageView at once, at the resize size (through the Glide stand-in, which does the same).
package imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import imageoptions.ImageOptions;

public final class ImageRequest {
    private final Context context;
    private int resId;
    private int width;
    private int height;

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(Integer resId) {
        this.resId = resId;
        return this;
    }

    public ImageRequest resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest withOptions(ImageOptions options) {
        return this;
    }

    public ImageRequest prepare() {
        return this;
    }

    public void into(ImageView view) {
        Glide.with(context).load(resId).override(width, height).into(view);
    }
}
