// Stand-in for the support library's PopupMenu (fields exposed): shows a framework PopupMenu, clicks go to d.
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    public Context a;
    public Menu b;
    public PopupHelper c;
    public OnMenuItemClickListener d;

    public PopupMenu(Context context, View anchor) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(context, anchor);
        popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return d.onMenuItemClick(item);
            }
        });
        a = context;
        b = popup.getMenu();
        c = new PopupHelper(popup);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public static class PopupHelper {
        private final android.widget.PopupMenu popup;

        PopupHelper(android.widget.PopupMenu popup) {
            this.popup = popup;
        }

        /** Shows the menu. */
        public void a() {
            popup.show();
        }
    }
}
