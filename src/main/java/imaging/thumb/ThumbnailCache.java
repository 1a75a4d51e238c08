/*
 * Holds thumbnail items in two shared static lists. add queues an item in pending.
 * renderThumbnails scales each pending item to a square of the thumbnail_size dimension, runs its
 * filter, and appends it to processed. clear replaces both lists. Rendering does not empty
 * pending.
 */
package imaging.thumb;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;

public final class ThumbnailCache {
    private static List<ThumbnailItem> pending = new ArrayList<>(10);
    private static List<ThumbnailItem> processed = new ArrayList<>(10);

    public static List<ThumbnailItem> renderThumbnails(Context context) {
        for (ThumbnailItem data : pending) {
            float thumbnailSize = context.getResources().getDimension(R.dimen.thumbnail_size);
            // Aspect ratio is not kept, e.g. a 400 by 300 bitmap becomes a square of
            // thumbnail_size.
            data.bitmap = Bitmap.createScaledBitmap(data.bitmap, (int) thumbnailSize, (int) thumbnailSize, false);
            data.bitmap = data.filter.processFilter(data.bitmap);
            processed.add(data);

        }
        return processed;
    }

    public static void clear() {
        pending = new ArrayList<ThumbnailItem>();
        processed = new ArrayList<ThumbnailItem>();
    }

    public static void add(ThumbnailItem data) {
        pending.add(data);
    }
}
