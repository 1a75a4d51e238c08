// Stand-in for the support library's RecyclerView.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Creates and binds one holder per item (no recycling) and lays the items out in lines of its layout
 * manager, with the item decorations' offsets as margins; a drag along the lines scrolls them.
 */
public class RecyclerView extends ViewGroup {
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    /** Until one is set, one item per row. */
    private LayoutManager layout = new LayoutManager() {
    };
    private Adapter adapter;
    /** Size of each line along the layout direction, and of each lane across it, from onMeasure. */
    private int[] lines = new int[0];
    private int lane;
    /** Length of the content along the layout direction, padding included, from onMeasure. */
    private int content;
    /** The finger's last position along the layout direction, and whether it is scrolling. */
    private float last;
    private boolean dragging;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        requestLayout();
    }

    /**
     * The animator is ignored; the library's RecyclerView runs it to animate item changes.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    /**
     * A null adapter throws NullPointerException here, where the library accepts it and clears the
     * list.
     */
    public void setAdapter(Adapter adapter) {
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        adapter.view = this;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holders.add(holder);
            addView(holder.itemView);
            ((LayoutParams) holder.itemView.getLayoutParams()).holder = holder;
            bind(i);
        }
    }

    public int getChildAdapterPosition(View child) {
        return ((LayoutParams) child.getLayoutParams()).holder.getAdapterPosition();
    }

    @SuppressWarnings("unchecked")
    void bind(int position) {
        ViewHolder holder = holders.get(position);
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
        requestLayout();
    }

    void remove(int position) {
        // The removed holder keeps its old position, where the library's getAdapterPosition gives
        // NO_POSITION (-1) for it.
        removeView(holders.remove(position).itemView);
        for (int i = position; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = layout.orientation == 1;
        int span = layout.span;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int mode = MeasureSpec.getMode(crossSpec);
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / span;
        int maxCross = 0;
        lines = new int[(getChildCount() + span - 1) / span];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect o = lp.offsets;
            o.setEmpty();
            for (ItemDecoration decoration : decorations) {
                Rect r = new Rect();
                decoration.getItemOffsets(r, child, this, new State());
                o.set(o.left + r.left, o.top + r.top, o.right + r.right, o.bottom + r.bottom);
            }
            int h = lp.leftMargin + lp.rightMargin + o.left + o.right;
            int v = lp.topMargin + lp.bottomMargin + o.top + o.bottom;
            int crossChild = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, mode), vertical ? h : v, vertical ? lp.width : lp.height);
            int mainChild = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), vertical ? v : h, vertical ? lp.height : lp.width);
            if (vertical) {
                child.measure(crossChild, mainChild);
            } else {
                child.measure(mainChild, crossChild);
            }
            lines[i / span] = Math.max(lines[i / span], vertical ? child.getMeasuredHeight() + v : child.getMeasuredWidth() + h);
            maxCross = Math.max(maxCross, vertical ? child.getMeasuredWidth() + h : child.getMeasuredHeight() + v);
        }
        // A bounded grid splits the width (or height) into equal lanes; a wrapping list takes its widest item.
        lane = mode == MeasureSpec.EXACTLY || (mode == MeasureSpec.AT_MOST && span > 1) ? cell : maxCross;
        int main = mainPad;
        for (int line : lines) {
            main += line;
        }
        content = main;
        int cross = lane * span + crossPad;
        setMeasuredDimension(resolveSize(vertical ? cross : main, widthSpec), resolveSize(vertical ? main : cross, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = layout.orientation == 1;
        int span = layout.span;
        int main = vertical ? getPaddingTop() : getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cross = (vertical ? getPaddingLeft() : getPaddingTop()) + (i % span) * lane;
            int x = (vertical ? cross : main) + lp.leftMargin + lp.offsets.left;
            int y = (vertical ? main : cross) + lp.topMargin + lp.offsets.top;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            if (i % span == span - 1 || i == getChildCount() - 1) {
                main += lines[i / span];
            }
        }
        scrollTo(getScrollX(), getScrollY());
    }

    /** Scrolls along the layout direction only, clamped to the content. */
    @Override
    public void scrollTo(int x, int y) {
        // The library's scrollTo only logs a warning; here it moves the content, and scrollBy and
        // dragging go through it.
        boolean vertical = layout.orientation == 1;
        int max = Math.max(0, content - (vertical ? getHeight() : getWidth()));
        int at = Math.max(0, Math.min(max, vertical ? y : x));
        super.scrollTo(vertical ? 0 : at, vertical ? at : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    /** Follows the finger: past the touch slop along the layout direction, it scrolls the items (and the
     *  item under the finger gets a cancel, not a click). */
    private boolean drag(MotionEvent event) {
        float at = layout.orientation == 1 ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = false;
            last = at;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!dragging && Math.abs(at - last) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                dragging = true;
            }
            // No velocity tracking: the content stops when the finger lifts, with no fling as in
            // the library.
            if (dragging) {
                int by = Math.round(last - at);
                scrollBy(by, by);
                last = at;
            }
        }
        return dragging;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** An item's margins, plus its holder and decoration offsets. */
    public static class LayoutParams extends MarginLayoutParams {
        final Rect offsets = new Rect();
        ViewHolder holder;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Lines of span items: rows when orientation is 1 (vertical), columns when 0. */
    public abstract static class LayoutManager {
        int span = 1;
        int orientation = 1;
    }

    public abstract static class ItemAnimator {
    }

    /**
     * Offsets only: onDraw and onDrawOver are not offered, so decorations paint nothing, unlike
     * the library.
     */
    public abstract static class ItemDecoration {
        /** Fills outRect with the space around view. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /** The real one carries layout and scroll state; no caller here reads it. */
    public static class State {
    }

    /** Item count, holder creation and binding; the notify calls update the items shown. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * Set only by setAdapter: a notify call before that throws NullPointerException, where the
         * library's does nothing with no RecyclerView attached.
         */
        RecyclerView view;

        public abstract int getItemCount();

        /** Every item has view type 0. */
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Binds the item again. */
        public final void notifyItemChanged(int position) {
            view.bind(position);
        }

        /** Its view goes, later positions shift down. */
        public final void notifyItemRemoved(int position) {
            view.remove(position);
        }

        /** Binds the items again. */
        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (int i = positionStart; i < Math.min(positionStart + itemCount, view.holders.size()); i++) {
                view.bind(i);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}
