// Stand-in for the support library's PagerAdapter.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support class, instantiateItem and destroyItem have no default bodies that throw.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Creates the page at position and adds it to container. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page at position from container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
