// Stand-in for the image-loading library's entry point: from(context).request() starts a request.
package imageloader;

import android.content.Context;

public final class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader from(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest request() {
        return new ImageRequest(context);
    }
}
