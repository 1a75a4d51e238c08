// Stand-in for the support library's GridLayoutManager: span items per row, or per column (reverse layout unsupported).
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // A span below 1 is kept; the library throws IllegalArgumentException.
        this.span = spanCount;
    }
}
