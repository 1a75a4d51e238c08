// Stand-in for the support library's DefaultItemAnimator: accepted by setItemAnimator, animates nothing.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
