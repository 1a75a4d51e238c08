// Stand-in for the support library's PopupMenu: shows a framework PopupMenu, clicks go to the listener set.
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    private final Context context;
    private final android.widget.PopupMenu popup;
    private OnMenuItemClickListener listener;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
        popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no listener set, a click throws NullPointerException, where the library's
                // PopupMenu returns false.
                return listener.onMenuItemClick(item);
            }
        });
        this.context = context;
    }

    public Menu getMenu() {
        return popup.getMenu();
    }

    /** A plain MenuInflater for the popup's context (the real one returns the library's SupportMenuInflater). */
    public MenuInflater getMenuInflater() {
        return new MenuInflater(context);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup.show();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
