package imaging.thumb;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.a_2;

public final class ThumbnailItem {
    /**
     * Must be set before ThumbnailCache.renderThumbnails reaches this item.
     */
    public Bitmap bitmap = null;
    public a_2 filter = new a_2();
}
