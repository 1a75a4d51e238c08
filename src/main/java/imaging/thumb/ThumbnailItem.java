/*
 * Pairs a bitmap with the filter that ThumbnailCache applies to it.
 */
package imaging.thumb;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public final class ThumbnailItem {
    public Bitmap bitmap = null;
    public Filter filter = new Filter();
}
