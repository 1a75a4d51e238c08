// Stand-in for the support library's ViewPager: one page at a time, one-finger swipe turns it.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    private final int slop;
    private PagerAdapter adapter;
    private int current;
    private Object page;
    private float downX;
    private boolean swiped;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        show(0);
    }

    /**
     * Out-of-range items are ignored, where the support class clamps them to the first or last
     * item.
     */
    public void setCurrentItem(int item) {
        if (item != current) {
            show(item);
        }
    }

    /**
     * Keeps only one page; the support class also keeps neighbours within its offscreen limit.
     */
    private void show(int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        if (page != null) {
            adapter.destroyItem(this, current, page);
        }
        current = position;
        page = adapter.instantiateItem(this, position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipe(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        swipe(event);
        return true;
    }

    /** Turns at most one page per gesture; true once this gesture has turned one. */
    private boolean swipe(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            swiped = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !swiped && event.getPointerCount() == 1
                && Math.abs(event.getX() - downX) > slop) {
            swiped = true;
            show(current + (event.getX() < downX ? 1 : -1));
        }
        return swiped;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }
}
