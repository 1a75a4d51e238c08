// Stand-in for the support library's GridLayoutManager (no Context): span items per row, or per column.
package android.support.v7.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(int span) {
        this(span, 1);
    }

    public GridLayoutManager(int span, int orientation) {
        this.span = span;
        this.orientation = orientation;
    }
}
