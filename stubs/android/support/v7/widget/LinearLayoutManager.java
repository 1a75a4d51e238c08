// Stand-in for the support library's LinearLayoutManager: one item per line (reverse layout unsupported).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Any other orientation acts as horizontal; the library throws.
        this.orientation = orientation;
    }
}
