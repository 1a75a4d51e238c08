// Stand-in for the support library's PagerAdapter (obfuscated p_2).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class p_2 {
    /** Page count. */
    public abstract int a();

    /** Whether view is the page object. */
    public abstract boolean a(View view, Object object);

    /** Creates the page at position and adds it to container. */
    public abstract Object a(ViewGroup container, int position);

    /** Removes the page from container. */
    public abstract void a(ViewGroup container, Object object);
}
